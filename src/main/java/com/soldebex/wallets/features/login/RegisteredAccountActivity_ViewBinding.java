/*
 * Wires the views of a RegisteredAccountActivity's layout to that activity. The constructor looks
 * up each required view by id, stores it in the activity's field, and attaches click or
 * text-change listeners that call activity methods. Each view with a listener, and each text
 * watcher, is also kept in a field here so that unbind can detach exactly those listeners later.
 * unbind may be called only once; a second call throws.
 */
package com.soldebex.wallets.features.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class RegisteredAccountActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields and methods are wired. unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private RegisteredAccountActivity target;

  private View ivBackView;

  private View tvGetVerificationCodeView;

  /**
   * Kept so unbind can remove this exact watcher. removeTextChangedListener matches by instance,
   * so a new watcher object would not detach the one added here.
   */
  private TextWatcher etEmailWatcher;

  private View etEmailView;

  private TextWatcher etVerificationCodeWatcher;

  private View etVerificationCodeView;

  private TextWatcher etPasswordWatcher;

  private View etPasswordView;

  private TextWatcher etRepeatNewPasswordWatcher;

  private View etRepeatNewPasswordView;

  private View tvNextStepView;

  public RegisteredAccountActivity_ViewBinding(RegisteredAccountActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public RegisteredAccountActivity_ViewBinding(final RegisteredAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists, and the description string names the
    // field and method in that error. castView then throws if the view is not of the given class.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'back'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener collapses rapid repeated taps before back() is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_email, "field 'mEtEmail' and method 'emailTextChanged'");
    target.mEtEmail = Utils.castView(view, R.id.et_email, "field 'mEtEmail'", EditText.class);
    etEmailView = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks do nothing. The
    // view is cast to TextView because addTextChangedListener is defined there and the local is
    // typed as View.
    etEmailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.emailTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etEmailWatcher);
    // The verification code, password and repeat-password fields all forward to the same activity
    // method, repeatNewPasswordTextChanged. Only the email field uses emailTextChanged.
    view = Utils.findRequiredView(source, R.id.et_verification_code, "field 'mEtVerificationCode' and method 'repeatNewPasswordTextChanged'");
    target.mEtVerificationCode = Utils.castView(view, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
    etVerificationCodeView = view;
    etVerificationCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.repeatNewPasswordTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etVerificationCodeWatcher);
    // The get-code text view gets a field assignment and a click binding, but no text watcher.
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'mTvGetVerificationCode' and method 'getVerificationCode'");
    target.mTvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'mTvGetVerificationCode'", TextView.class);
    tvGetVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'repeatNewPasswordTextChanged'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    etPasswordView = view;
    etPasswordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.repeatNewPasswordTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etPasswordWatcher);
    view = Utils.findRequiredView(source, R.id.et_repeat_new_password, "field 'etRepeatNewPassword' and method 'repeatNewPasswordTextChanged'");
    target.etRepeatNewPassword = Utils.castView(view, R.id.et_repeat_new_password, "field 'etRepeatNewPassword'", EditText.class);
    etRepeatNewPasswordView = view;
    etRepeatNewPasswordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.repeatNewPasswordTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etRepeatNewPasswordWatcher);
    // The last binding. The next-step click goes to nextStep, while the fields above only report
    // text changes.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'nextStep'");
    target.mTvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared first. A second call then finds
    // null and throws instead of touching views that were already released.
    RegisteredAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every view assigned in the constructor.
    target.mIvBack = null;
    target.mEtEmail = null;
    target.mEtVerificationCode = null;
    target.mTvGetVerificationCode = null;
    target.etPassword = null;
    target.etRepeatNewPassword = null;
    target.mTvNextStep = null;

    // Each listener is detached from its view before the stored view and watcher references are
    // dropped. After that, the views no longer hold callbacks that reach the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ((TextView) etEmailView).removeTextChangedListener(etEmailWatcher);
    etEmailWatcher = null;
    etEmailView = null;
    ((TextView) etVerificationCodeView).removeTextChangedListener(etVerificationCodeWatcher);
    etVerificationCodeWatcher = null;
    etVerificationCodeView = null;
    tvGetVerificationCodeView.setOnClickListener(null);
    tvGetVerificationCodeView = null;
    ((TextView) etPasswordView).removeTextChangedListener(etPasswordWatcher);
    etPasswordWatcher = null;
    etPasswordView = null;
    ((TextView) etRepeatNewPasswordView).removeTextChangedListener(etRepeatNewPasswordWatcher);
    etRepeatNewPasswordWatcher = null;
    etRepeatNewPasswordView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
  }
}
