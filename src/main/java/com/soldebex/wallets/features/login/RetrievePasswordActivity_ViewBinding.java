/*
 * Wires the views of a RetrievePasswordActivity's layout to that activity. The constructor finds
 * each required view by id, assigns it to the activity's field, and attaches click or text-change
 * listeners that call the activity's methods. The email field calls onTextChange, while the
 * verification code and both password fields share repeatNewPasswordTextChanged. Views with
 * listeners, and the watchers, are kept here so that unbind can detach the same instances. unbind
 * works once and throws on a second call.
 */
package com.soldebex.wallets.features.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class RetrievePasswordActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field; a null value means the bindings are already released.
   */
  private RetrievePasswordActivity target;

  private View tvGetVerificationCodeView;

  private TextWatcher etEmailWatcher;

  private View etEmailView;

  private TextWatcher etVerificationCodeWatcher;

  private View etVerificationCodeView;

  private TextWatcher etPasswordWatcher;

  private View etPasswordView;

  private TextWatcher etRepeatNewPasswordWatcher;

  private View etRepeatNewPasswordView;

  private View tvNextStepView;

  /**
   * Back button view. The activity has no field for it, so only its click listener is bound here
   * and later removed.
   */
  private View ivBackView;

  public RetrievePasswordActivity_ViewBinding(RetrievePasswordActivity target) {
    // The decor view is the search root, so ids are found anywhere in the window content.
    this(target, target.getWindow().getDecorView());
  }

  public RetrievePasswordActivity_ViewBinding(final RetrievePasswordActivity target, View source
      ) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and puts the description in its message.
    // castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'mTvGetVerificationCode' and method 'getVerificationCode'");
    target.mTvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'mTvGetVerificationCode'", TextView.class);
    tvGetVerificationCodeView = view;
    // The debouncing listener collapses rapid repeated taps before getVerificationCode is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_email, "field 'etEmail' and method 'onTextChange'");
    target.etEmail = Utils.castView(view, R.id.et_email, "field 'etEmail'", EditText.class);
    etEmailView = view;
    // Only onTextChanged is forwarded; the before and after callbacks are empty.
    etEmailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etEmailWatcher);
    // These three watchers are separate objects that call the same method. Each is stored so that
    // its own view can remove it.
    view = Utils.findRequiredView(source, R.id.et_verification_code, "field 'etVerificationCode' and method 'repeatNewPasswordTextChanged'");
    target.etVerificationCode = Utils.castView(view, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'nextStep'");
    target.mTvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
    // Bound by method only, so there is no castView step and the description names no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Taking the target into a local and nulling the field first means a repeated call throws
    // before touching any view.
    RetrievePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every view it received as a field.
    target.mTvGetVerificationCode = null;
    target.etEmail = null;
    target.etVerificationCode = null;
    target.etPassword = null;
    target.etRepeatNewPassword = null;
    target.mTvNextStep = null;

    // Listeners are removed from each view before the stored references are dropped.
    // removeTextChangedListener needs the same watcher instance that was added.
    tvGetVerificationCodeView.setOnClickListener(null);
    tvGetVerificationCodeView = null;
    ((TextView) etEmailView).removeTextChangedListener(etEmailWatcher);
    etEmailWatcher = null;
    etEmailView = null;
    ((TextView) etVerificationCodeView).removeTextChangedListener(etVerificationCodeWatcher);
    etVerificationCodeWatcher = null;
    etVerificationCodeView = null;
    ((TextView) etPasswordView).removeTextChangedListener(etPasswordWatcher);
    etPasswordWatcher = null;
    etPasswordView = null;
    ((TextView) etRepeatNewPasswordView).removeTextChangedListener(etRepeatNewPasswordWatcher);
    etRepeatNewPasswordWatcher = null;
    etRepeatNewPasswordView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
