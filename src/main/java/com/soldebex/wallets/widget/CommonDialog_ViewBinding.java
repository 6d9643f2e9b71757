/*
 * Binds CommonDialog's views for ButterKnife. The constructor finds each required view in the
 * inflated layout and assigns it to the dialog's fields. It routes both button clicks to the
 * dialog's handlers through debouncing listeners. unbind reverses all of this exactly once.
 */
package com.soldebex.wallets.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class CommonDialog_ViewBinding implements Unbinder {
  private CommonDialog target;

  private View btnLeftView;
  private View btnRightView;

  public CommonDialog_ViewBinding(CommonDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so a changed layout fails at bind time rather than later.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onClickBtnLeft'");
    target.mBtnLeft = Utils.castView(view, R.id.btn_left, "field 'mBtnLeft'", TextView.class);
    // The button views are kept so unbind can remove their click listeners after the dialog's
    // fields are cleared.
    btnLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBtnLeft(clickedView);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onClickBtnRight'");
    target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", TextView.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBtnRight(clickedView);
      }
    });

    target.mLine = Utils.findRequiredView(source, R.id.line_vertical, "field 'mLine'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonDialog target = this.target;
    // A second unbind call throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mLine = null;
    target.mTvTitle = null;

    // Removing the listeners ends the anonymous listeners' link to the target through this
    // binding.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
