/*
 * Connects a password-change activity to its layout. The constructor finds three password inputs,
 * a next-step button and a forgot-password link under the given root view, stores them in the
 * activity's fields and attaches listeners that call back into the activity. A text change in any
 * of the three inputs goes to pwdTextChanged, and clicks go through debouncing listeners to
 * nextStep or forgotOldPassword. The binding keeps every view and watcher it attached, so unbind
 * can detach them and null the activity's fields.
 */
package com.soldebex.wallets.features.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

/**
 * Wires ChangeUserPasswordActivity's fields and handlers to its views; unbind may be called only once.
 */
public class ChangeUserPasswordActivity_ViewBinding implements Unbinder {
  private ChangeUserPasswordActivity target;

  /**
   * Indexed in step with the ids array: 0 is the old password, 1 the new one, 2 the repeat. unbind
   * needs the same watcher instance in order to remove it.
   */
  private final View[] passwordViews = new View[3];
  private final TextWatcher[] passwordTextWatchers = new TextWatcher[3];
  private View nextStepView;
  private View forgotView;

  public ChangeUserPasswordActivity_ViewBinding(ChangeUserPasswordActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeUserPasswordActivity_ViewBinding(final ChangeUserPasswordActivity target, View source) {
    this.target = target;

    int[] ids = {R.id.et_old_psd, R.id.et_new_password, R.id.et_new_password_again};
    for (int i = 0; i < ids.length; i++) {
      // findRequiredView throws if the id is absent, and the quoted description goes into that
      // error message.
      passwordViews[i] = Utils.findRequiredView(source, ids[i], "method 'pwdTextChanged'");
      // Each input gets its own watcher, but all three forward to the same target method, so
      // pwdTextChanged is not told which field changed.
      passwordTextWatchers[i] = new TextWatcher() {
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
          target.pwdTextChanged(s, start, before, count);
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void afterTextChanged(Editable s) {
        }
      };
      ((TextView) passwordViews[i]).addTextChangedListener(passwordTextWatchers[i]);
    }
    target.etOldPsd = Utils.castView(passwordViews[0], ids[0], "field 'etOldPsd'", EditText.class);
    target.etNewPassword = Utils.castView(passwordViews[1], ids[1], "field 'etNewPassword'", EditText.class);
    target.etNewPasswordAgain = Utils.castView(passwordViews[2], ids[2], "field 'etNewPasswordAgain'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'nextStep'");
    target.mTvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
    // Kept so that unbind can clear this listener.
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
    forgotView = Utils.findRequiredView(source, R.id.tv_forgot_old_passowrd, "method 'forgotOldPassword'");
    forgotView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotOldPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeUserPasswordActivity target = this.target;
    // A second unbind throws here, because the first one nulls target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPsd = null;
    target.etNewPassword = null;
    target.etNewPasswordAgain = null;
    target.mTvNextStep = null;

    // Removes from each view the exact watcher added in the constructor, then drops both
    // references.
    for (int i = 0; i < passwordViews.length; i++) {
      ((TextView) passwordViews[i]).removeTextChangedListener(passwordTextWatchers[i]);
      passwordViews[i] = null;
      passwordTextWatchers[i] = null;
    }
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    forgotView.setOnClickListener(null);
    forgotView = null;
  }
}
