/*
 * Connects SetPasswordFragment's annotated fields and handler methods to the views of a source
 * layout, and undoes the connection in unbind. The constructor finds each view by id, assigns it
 * to the fragment's field, and attaches focus, text, click or checked-change listeners that
 * forward to the matching fragment method. Views that carry listeners are kept in fields together
 * with their TextWatchers, so that unbind can detach exactly those listeners after it nulls the
 * fragment's view fields.
 */
package com.soldebex.wallets.features.importwallet;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.ClearEditText;

public class SetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind reads it to reach the fragment and then clears it.
   */
  private SetPasswordFragment target;

  private View passwordView;

  /**
   * Each watcher is stored because removeTextChangedListener needs the same instance that was
   * added.
   */
  private TextWatcher passwordViewTextWatcher;

  private View confirmPasswordView;

  private TextWatcher confirmPasswordViewTextWatcher;

  private View passwordHintView;

  private TextWatcher passwordHintViewTextWatcher;

  private View nextStepView;

  private View agreeCheckBoxView;

  private View agreementView;

  public SetPasswordFragment_ViewBinding(final SetPasswordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has another type, so a layout mismatch surfaces here at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_password, "field 'mEtPassword', method 'onPasswordFocusChange', and method 'pwdTextChanged'");
    target.mEtPassword = Utils.castView(view, R.id.et_password, "field 'mEtPassword'", ClearEditText.class);
    passwordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onPasswordFocusChange(v, hasFocus);
      }
    });
    // Only onTextChanged forwards a call. The before and after callbacks are empty, so
    // pwdTextChanged receives the text after each change along with start, before and count.
    passwordViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.pwdTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordViewTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_confirm_password, "field 'mEtConfirmPwd', method 'mEtConfirmFocusChange', and method 'confirmPwdTextChanged'");
    target.mEtConfirmPwd = Utils.castView(view, R.id.et_confirm_password, "field 'mEtConfirmPwd'", ClearEditText.class);
    confirmPasswordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.mEtConfirmFocusChange(v, hasFocus);
      }
    });
    confirmPasswordViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.confirmPwdTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(confirmPasswordViewTextWatcher);
    // The hint field gets a text watcher but no focus listener, so unbind clears no focus listener
    // for it.
    view = Utils.findRequiredView(source, R.id.et_password_hint, "field 'mTvPwdHint' and method 'pwdHintTextChangeds'");
    target.mTvPwdHint = Utils.castView(view, R.id.et_password_hint, "field 'mTvPwdHint'", ClearEditText.class);
    passwordHintView = view;
    passwordHintViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.pwdHintTextChangeds(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordHintViewTextWatcher);
    // Views without handlers are only looked up and assigned; unbind only needs to null their
    // fields.
    target.mTvPwdStrength = Utils.findRequiredViewAsType(source, R.id.tv_password_strength, "field 'mTvPwdStrength'", TextView.class);
    target.mIvPwdError = Utils.findRequiredViewAsType(source, R.id.iv_pwd_error, "field 'mIvPwdError'", ImageView.class);
    target.mTvPwdError = Utils.findRequiredViewAsType(source, R.id.tv_pwd_error, "field 'mTvPwdError'", TextView.class);
    target.mIvPwdHint = Utils.findRequiredViewAsType(source, R.id.iv_pwd_hint, "field 'mIvPwdHint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'nextStep' and method 'clickNextStep'");
    target.nextStep = Utils.castView(view, R.id.tv_next_step, "field 'nextStep'", TextView.class);
    nextStepView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a fast
    // double tap calls clickNextStep only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNextStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_agree_to_the_agreement, "field 'mCheckBox' and method 'agreeToTheAgreement'");
    target.mCheckBox = Utils.castView(view, R.id.cb_agree_to_the_agreement, "field 'mCheckBox'", CheckBox.class);
    // The checked listener passes isChecked along, but agreeToTheAgreement ignores it;
    // updateNextButtonState reads the checkbox state again.
    agreeCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.agreeToTheAgreement(isChecked);
      }
    });
    target.mIvPwdStrength = Utils.findRequiredViewAsType(source, R.id.iv_password_strength, "field 'mIvPwdStrength'", ImageView.class);
    target.ivSetpwdError = Utils.findRequiredViewAsType(source, R.id.iv_setpwd_error, "field 'ivSetpwdError'", ImageView.class);
    target.tvSetpwdError = Utils.findRequiredViewAsType(source, R.id.tv_setpwd_error, "field 'tvSetpwdError'", TextView.class);
    // This view has a handler but no fragment field, so agreementView is its only reference.
    view = Utils.findRequiredView(source, R.id.tv_click_agree_to_the_agreement, "method 'clickAgreement'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAgreement();
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswordFragment target = this.target;
    // Clearing target first makes unbind single-use, so a second call throws instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // SetPasswordFragment calls unbind from onDestroyView; nulling these fields drops the
    // fragment's references to the destroyed views.
    target.mToolbar = null;
    target.mEtPassword = null;
    target.mEtConfirmPwd = null;
    target.mTvPwdHint = null;
    target.mTvPwdStrength = null;
    target.mIvPwdError = null;
    target.mTvPwdError = null;
    target.mIvPwdHint = null;
    target.nextStep = null;
    target.mCheckBox = null;
    target.mIvPwdStrength = null;
    target.ivSetpwdError = null;
    target.tvSetpwdError = null;

    // Each listener is removed from the same view it was attached to, using the stored watcher
    // instances.
    passwordView.setOnFocusChangeListener(null);
    ((TextView) passwordView).removeTextChangedListener(passwordViewTextWatcher);
    passwordViewTextWatcher = null;
    passwordView = null;
    confirmPasswordView.setOnFocusChangeListener(null);
    ((TextView) confirmPasswordView).removeTextChangedListener(confirmPasswordViewTextWatcher);
    confirmPasswordViewTextWatcher = null;
    confirmPasswordView = null;
    ((TextView) passwordHintView).removeTextChangedListener(passwordHintViewTextWatcher);
    passwordHintViewTextWatcher = null;
    passwordHintView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    ((CompoundButton) agreeCheckBoxView).setOnCheckedChangeListener(null);
    agreeCheckBoxView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
