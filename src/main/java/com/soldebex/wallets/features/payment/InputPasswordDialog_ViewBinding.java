/*
 * Wires the password dialog's views. It looks up the text field and both buttons in the inflated
 * view, throwing if one is missing, and sends button clicks to the dialog's handlers. unbind
 * undoes this once by nulling the field and detaching both listeners; a second call throws.
 */
package com.soldebex.wallets.features.payment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class InputPasswordDialog_ViewBinding implements Unbinder {
  private InputPasswordDialog target;

  private View viewBtnLeft;

  private View viewBtnRight;

  public InputPasswordDialog_ViewBinding(InputPasswordDialog target, View source) {
    this.target = target;

    View view;
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClickBtnLeft'");
    viewBtnLeft = view;
    // DebouncingOnClickListener ignores further clicks until the main thread enables clicking
    // again, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnLeft(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClickBtnRight'");
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnRight();
      }
    });
  }

  @Override
  public void unbind() {
    InputPasswordDialog target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;

    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
