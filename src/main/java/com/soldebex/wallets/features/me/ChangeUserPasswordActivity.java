/*
 * Changes the login password. The three fields feed pwdTextChanged, which enables the next-step
 * button only when each holds at least six characters. nextStep posts the current, new and
 * repeated password with the stored user key, and a successful result shows the server message and
 * closes the screen. A link opens the retrieve-password screen for users who forgot the old one.
 */
package com.soldebex.wallets.features.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.AccountApi;
import com.soldebex.wallets.dto.PhpResult;
import com.soldebex.wallets.exceptions.PhpThrowable;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.features.login.RetrievePasswordActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.PrefsHelper;
import com.soldebex.wallets.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ChangeUserPasswordActivity extends BaseActivity {
    @BindView(R.id.et_old_psd)
    EditText etOldPsd;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_new_password_again)
    EditText etNewPasswordAgain;
    @BindView(R.id.tv_next_step)
    TextView mTvNextStep;

    public static void start(Context context) {
        Intent starter = new Intent(context, ChangeUserPasswordActivity.class);
        context.startActivity(starter);
    }

    private void onChangeResult(PhpResult result) {
        ToastUtils.showToast(this, result.getSuccess());
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleRes(R.string.change_login_password);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_user_password;
    }

    @OnClick(R.id.tv_forgot_old_passowrd)
    void forgotOldPassword() {
        // This screen stays open underneath.
        RetrievePasswordActivity.start(this);
    }

    @OnClick(R.id.tv_next_step)
    void nextStep() {
        // The repeated password is sent as typed; nothing here checks that it equals the new one.
        Map<String, String> params = new HashMap<>();
        params.put("current_password", etOldPsd.getText().toString());
        params.put("new_password", etNewPassword.getText().toString());
        params.put("new_password_repeat", etNewPasswordAgain.getText().toString());

        // Runs on an io thread and returns to the main thread for onChangeResult.
        ApiClient.getInstance()
                .createService(AccountApi.class)
                .updatePassword(PrefsHelper.getUserUniqueKey(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChangeResult, new PhpThrowable() {
                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }

    /**
     * Fires on every character change in any of the three fields, so the button state tracks all
     * of them together.
     */
    @OnTextChanged(value = {R.id.et_old_psd, R.id.et_new_password, R.id.et_new_password_again},
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    void pwdTextChanged(
            CharSequence text,
            int off,
            int lengthBefore,
            int lengthAfter) {
        // Example: lengths 6, 8 and 8 enable the button, and deleting one character of the old
        // password (down to 5) disables it. The isEnabled checks make each branch set the state
        // only when it actually changes.
        if (etOldPsd.getText().length() >= 6 &&
                etNewPassword.getText().length() >= 6
                && etNewPasswordAgain.length() >= 6 &&
                !mTvNextStep.isEnabled()) {
            mTvNextStep.setEnabled(true);
        } else if (mTvNextStep.isEnabled() && !(etOldPsd.getText().length() >= 6
                && etNewPassword.getText().length() >= 6
                && etNewPasswordAgain.length() >= 6)) {
            mTvNextStep.setEnabled(false);
        }
    }
}
