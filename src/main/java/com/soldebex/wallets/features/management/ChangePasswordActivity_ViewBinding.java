/*
 * Connects ChangePasswordActivity's annotated fields and handlers to the views of its layout and
 * undoes this in unbind. The constructor finds each view by id in source, casts it to the field's
 * type and assigns it to the target. The three text fields get a TextWatcher whose onTextChanged
 * calls the matching handler, the confirm and agreement-link views get debouncing click listeners,
 * and the checkbox gets a checked-change listener. Each view that gets a listener is kept with
 * that listener, so unbind removes exactly what was added; unbind works once per instance.
 */
package com.soldebex.wallets.features.management;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind is detected.
     */
    private ChangePasswordActivity target;

    /**
     * Each view field, together with its watcher where one exists, records a view that got a
     * listener, so unbind can detach that same listener object.
     */
    private View view2131296446;
    private TextWatcher view2131296446TextWatcher;
    private View view2131296437;
    private TextWatcher view2131296437TextWatcher;
    private View view2131296447;
    private TextWatcher view2131296447TextWatcher;
    private View view2131296774;
    private View view2131296360;
    private View view2131296766;

    /**
     * Searches the window's decor view, so the layout must already be set or the required lookups
     * fail.
     */
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the description string names the field
        // and method for that error.
        view = Utils.findRequiredView(source, R.id.et_password, "field 'mEtPassword' and method 'pwdTextChanged'");
        target.mEtPassword = Utils.castView(view, R.id.et_password, "field 'mEtPassword'", EditText.class);
        view2131296446 = view;
        // Only onTextChanged forwards, matching the TEXT_CHANGED callback declared on
        // pwdTextChanged; the before and after hooks do nothing.
        view2131296446TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                target.pwdTextChanged(charSequence, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131296446TextWatcher);
        view = Utils.findRequiredView(source, R.id.et_confirm_password, "field 'mEtConfirmPwd' and method 'confirmPwdTextChanged'");
        target.mEtConfirmPwd = Utils.castView(view, R.id.et_confirm_password, "field 'mEtConfirmPwd'", EditText.class);
        view2131296437 = view;
        // Same pattern for the confirmation field, forwarding to confirmPwdTextChanged so the
        // button style also follows this field.
        view2131296437TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                target.confirmPwdTextChanged(charSequence, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131296437TextWatcher);
        view = Utils.findRequiredView(source, R.id.et_password_hint, "field 'mTvPwdHint' and method 'pwdHintTextChangeds'");
        target.mTvPwdHint = Utils.castView(view, R.id.et_password_hint, "field 'mTvPwdHint'", EditText.class);
        view2131296447 = view;
        // Forwards hint edits to pwdHintTextChangeds, which only toggles the hint icon.
        view2131296447TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                target.pwdHintTextChangeds(charSequence, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131296447TextWatcher);
        // Views without a handler are found and cast in one step and are not kept here, since
        // there is no listener to remove later.
        target.mTvPwdStrength = Utils.findRequiredViewAsType(source, R.id.tv_password_strength, "field 'mTvPwdStrength'", TextView.class);
        target.mIvPwdError = Utils.findRequiredViewAsType(source, R.id.iv_pwd_error, "field 'mIvPwdError'", ImageView.class);
        target.mTvPwdError = Utils.findRequiredViewAsType(source, R.id.tv_pwd_error, "field 'mTvPwdError'", TextView.class);
        target.mIvPwdHint = Utils.findRequiredViewAsType(source, R.id.iv_pwd_hint, "field 'mIvPwdHint'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'confirm'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        view2131296774 = view;
        // DebouncingOnClickListener ignores a click that follows too quickly, so a fast double tap
        // does not call confirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
        // The checkbox uses a checked-change listener instead of a click listener, so
        // agreeToTheAgreement also runs when the state is changed from code.
        view = Utils.findRequiredView(source, R.id.cb_agree_to_the_agreement, "field 'mCheckBox' and method 'agreeToTheAgreement'");
        target.mCheckBox = Utils.castView(view, R.id.cb_agree_to_the_agreement, "field 'mCheckBox'", CheckBox.class);
        view2131296360 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                target.agreeToTheAgreement(isChecked);
            }
        });
        target.mIvPwdStrength = Utils.findRequiredViewAsType(source, R.id.iv_password_strength, "field 'mIvPwdStrength'", ImageView.class);
        // The agreement link has a handler but no field, so only its view reference is stored for
        // unbind.
        view = Utils.findRequiredView(source, R.id.tv_click_agree_to_the_agreement, "method 'clickAgreement'");
        view2131296766 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAgreement();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A second call throws IllegalStateException instead of working on already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.mEtPassword = null;
        target.mEtConfirmPwd = null;
        target.mTvPwdHint = null;
        target.mTvPwdStrength = null;
        target.mIvPwdError = null;
        target.mTvPwdError = null;
        target.mIvPwdHint = null;
        target.mTvConfirm = null;
        target.mCheckBox = null;
        target.mIvPwdStrength = null;

        ((TextView) view2131296446).removeTextChangedListener(view2131296446TextWatcher);
        // The watcher is removed before its reference is cleared, because removal needs the same
        // object that was added.
        view2131296446TextWatcher = null;
        view2131296446 = null;
        ((TextView) view2131296437).removeTextChangedListener(view2131296437TextWatcher);
        view2131296437TextWatcher = null;
        view2131296437 = null;
        ((TextView) view2131296447).removeTextChangedListener(view2131296447TextWatcher);
        view2131296447TextWatcher = null;
        view2131296447 = null;
        // Setting the click and checked-change listeners to null leaves the views with no
        // callbacks into the activity.
        view2131296774.setOnClickListener(null);
        view2131296774 = null;
        ((CompoundButton) view2131296360).setOnCheckedChangeListener(null);
        view2131296360 = null;
        view2131296766.setOnClickListener(null);
        view2131296766 = null;
    }
}
