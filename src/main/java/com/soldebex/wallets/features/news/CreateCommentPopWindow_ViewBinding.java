/*
 * Binds the cancel button, post button and comment field of CreateCommentPopWindow, and routes
 * clicks on the two buttons to onCancelClick and onPostClick. unbind clears the fields and removes
 * both click listeners, and a second unbind throws.
 */
package com.soldebex.wallets.features.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class CreateCommentPopWindow_ViewBinding implements Unbinder {
  private CreateCommentPopWindow target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View cancelView;

  private View postView;

  @UiThread
  public CreateCommentPopWindow_ViewBinding(CreateCommentPopWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancelClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // A debouncing listener ignores a click that follows another too quickly, so a fast double tap
    // on post starts one request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    // findRequiredView and castView split the lookup so the same view serves both the field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.post, "field 'post' and method 'onPostClick'");
    target.post = Utils.castView(view, R.id.post, "field 'post'", TextView.class);
    postView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick();
      }
    });
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCommentPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.post = null;
    target.commentContent = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    postView.setOnClickListener(null);
    postView = null;
  }
}
