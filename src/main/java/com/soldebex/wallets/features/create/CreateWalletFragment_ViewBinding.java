/*
 * Connects CreateWalletFragment to its inflated layout. The constructor finds each required view
 * by id, casts it into the fragment's field, and attaches focus, text, click and checked-change
 * listeners that forward directly to the fragment's annotated methods. Views and watchers that
 * carry listeners are also kept here, so unbind can detach exactly those. The constructor must run
 * before any fragment method touches its views. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.soldebex.wallets.features.create;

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

public class CreateWalletFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
     */
    private CreateWalletFragment target;

    /**
     * Kept only for views whose listeners unbind must remove. Views that are only assigned to
     * fragment fields are not kept.
     */
    private View viewEtPassword;
    private TextWatcher viewEtPasswordTextWatcher;
    private View viewEtConfirmPassword;
    private TextWatcher viewEtConfirmPasswordTextWatcher;
    private View viewEtPasswordHint;
    private TextWatcher viewEtPasswordHintTextWatcher;
    private View viewTvNextStep;
    private View viewTvClickAgreement;
    private View viewCbAgreement;

    public CreateWalletFragment_ViewBinding(final CreateWalletFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message naming the listed field and methods when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.et_password, "field 'mEtPassword', method 'onPasswordFocusChange', and method 'pwdTextChanged'");
        target.mEtPassword = Utils.castView(view, R.id.et_password, "field 'mEtPassword'", ClearEditText.class);
        viewEtPassword = view;
        // The password field gets both a focus listener and a text watcher. Losing focus runs the
        // length check, and every edit runs pwdTextChanged.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onPasswordFocusChange(p0, p1);
            }
        });
        // Only onTextChanged forwards to the fragment; the fragment methods bind to the
        // TEXT_CHANGED callback, so the before and after callbacks stay empty.
        viewEtPasswordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.pwdTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(viewEtPasswordTextWatcher);
        // Wired like the password field, to mEtConfirmFocusChange and confirmPwdTextChanged.
        view = Utils.findRequiredView(source, R.id.et_confirm_password, "field 'mEtConfirmPwd', method 'mEtConfirmFocusChange', and method 'confirmPwdTextChanged'");
        target.mEtConfirmPwd = Utils.castView(view, R.id.et_confirm_password, "field 'mEtConfirmPwd'", ClearEditText.class);
        viewEtConfirmPassword = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.mEtConfirmFocusChange(p0, p1);
            }
        });
        viewEtConfirmPasswordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.confirmPwdTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(viewEtConfirmPasswordTextWatcher);
        // The hint field gets a text watcher but no focus listener, so unbind removes only its
        // watcher.
        view = Utils.findRequiredView(source, R.id.et_password_hint, "field 'mTvPwdHint' and method 'pwdHintTextChangeds'");
        target.mTvPwdHint = Utils.castView(view, R.id.et_password_hint, "field 'mTvPwdHint'", ClearEditText.class);
        viewEtPasswordHint = view;
        viewEtPasswordHintTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.pwdHintTextChangeds(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(viewEtPasswordHintTextWatcher);
        // The strength, error and hint-icon views are only assigned to fields and have no
        // listeners to remove later.
        view = Utils.findRequiredView(source, R.id.tv_password_strength, "field 'mTvPwdStrength'");
        target.mTvPwdStrength = Utils.castView(view, R.id.tv_password_strength, "field 'mTvPwdStrength'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_pwd_error, "field 'mIvPwdError'");
        target.mIvPwdError = Utils.castView(view, R.id.iv_pwd_error, "field 'mIvPwdError'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_pwd_error, "field 'mTvPwdError'");
        target.mTvPwdError = Utils.castView(view, R.id.tv_pwd_error, "field 'mTvPwdError'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_pwd_hint, "field 'mIvPwdHint'");
        target.mIvPwdHint = Utils.castView(view, R.id.iv_pwd_hint, "field 'mIvPwdHint'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'nextStep' and method 'clickNextStep'");
        target.nextStep = Utils.castView(view, R.id.tv_next_step, "field 'nextStep'", TextView.class);
        viewTvNextStep = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one's re-enable
        // has run, which limits repeated taps reaching clickNextStep.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNextStep();
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_agree_to_the_agreement, "field 'mCheckBox' and method 'agreeToTheAgreement'");
        target.mCheckBox = Utils.castView(view, R.id.cb_agree_to_the_agreement, "field 'mCheckBox'", CheckBox.class);
        viewCbAgreement = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.agreeToTheAgreement(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_password_strength, "field 'mIvPwdStrength'");
        target.mIvPwdStrength = Utils.castView(view, R.id.iv_password_strength, "field 'mIvPwdStrength'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_setpwd_error, "field 'ivSetpwdError'");
        target.ivSetpwdError = Utils.castView(view, R.id.iv_setpwd_error, "field 'ivSetpwdError'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_setpwd_error, "field 'tvSetpwdError'");
        target.tvSetpwdError = Utils.castView(view, R.id.tv_setpwd_error, "field 'tvSetpwdError'", TextView.class);
        // The agreement link has a click handler but no fragment field, so only its view reference
        // is kept here.
        view = Utils.findRequiredView(source
                , R.id.tv_click_agree_to_the_agreement, "method 'clickAgreement'");
        viewTvClickAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAgreement();
            }
        });
    }

    @Override
    public void unbind() {
        // target is nulled before anything else, so a second unbind hits the null check and
        // throws.
        CreateWalletFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the fragment's references to the destroyed view hierarchy.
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

        // Each removal mirrors one attachment in the constructor, using the same watcher instances
        // that were added. The hint field has no focus listener to clear.
        viewEtPassword.setOnFocusChangeListener(null);
        ((TextView) viewEtPassword).removeTextChangedListener(viewEtPasswordTextWatcher);
        viewEtPasswordTextWatcher = null;
        viewEtPassword = null;
        viewEtConfirmPassword.setOnFocusChangeListener(null);
        ((TextView) viewEtConfirmPassword).removeTextChangedListener(viewEtConfirmPasswordTextWatcher);
        viewEtConfirmPasswordTextWatcher = null;
        viewEtConfirmPassword = null;
        ((TextView) viewEtPasswordHint).removeTextChangedListener(viewEtPasswordHintTextWatcher);
        viewEtPasswordHintTextWatcher = null;
        viewEtPasswordHint = null;
        ((CompoundButton) viewCbAgreement).setOnCheckedChangeListener(null);
        viewCbAgreement = null;
        viewTvNextStep.setOnClickListener(null);
        viewTvNextStep = null;
        viewTvClickAgreement.setOnClickListener(null);
        viewTvClickAgreement = null;

    }
}
