/*
 * Lets a user reset a password: they enter an email, request a verification code, then submit the
 * code with a new password typed twice. Text-change callbacks keep the next-step button enabled
 * only while all four fields have text. They also enable the get-code button only for a valid
 * email while no countdown runs. Requesting a code starts a 60-step countdown that shares the
 * codeSendAllowed flag with the email callback. Every network call and the countdown go into one
 * CompositeDisposable, which onDestroy disposes.
 */
package com.soldebex.wallets.features.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.CommonUtils;
import com.soldebex.wallets.util.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RetrievePasswordActivity extends BaseActivity {

    @BindView(R.id.tv_get_verification_code)
    TextView mTvGetVerificationCode;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_repeat_new_password)
    EditText etRepeatNewPassword;
    @BindView(R.id.tv_next_step)
    TextView mTvNextStep;

    /**
     * Holds the code request, the countdown and the reset request, so all of them can be cancelled
     * together when the activity is destroyed.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    // false while the resend countdown is running
    boolean codeSendAllowed = true;

    public static void start(Context context) {
        Intent starter = new Intent(context, RetrievePasswordActivity.class);
        context.startActivity(starter);
    }

    /**
     * The email travels under the "email" extra key, which initData reads back. start() sends no
     * extra, so the field starts empty.
     */
    public static void startWithEmail(Context context, String email) {
        Intent starter = new Intent(context, RetrievePasswordActivity.class);
        starter.putExtra("email", email);
        context.startActivity(starter);
    }

    @OnClick({R.id.iv_back})
    void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // A missing extra gives null and an empty one gives an empty string; TextUtils.isEmpty
            // skips both.
            String email = getIntent().getStringExtra("email");
            if (!TextUtils.isEmpty(email)) {
                // Appending changes the field's text, so any watcher on et_email runs just as it
                // does for typing.
                etEmail.append(email);
            }
        }
    }

    // enables the next-step button only when every input field is filled
    void updateNextStepState() {
        if (etEmail.getText().length() > 0 &&
                etVerificationCode.getText().length() > 0 &&
                etPassword.getText().length() > 0 &&
                etRepeatNewPassword.getText().length() > 0) {
            // The isEnabled checks only avoid setting a state the button already has.
            if (!mTvNextStep.isEnabled()) {
                mTvNextStep.setEnabled(true);
            }
        } else {
            if (etEmail.getText().length() == 0 ||
                    etVerificationCode.getText().length() == 0 ||
                    etPassword.getText().length() == 0 ||
                    etRepeatNewPassword.getText().length() == 0) {
                if (mTvNextStep.isEnabled()) {
                    mTvNextStep.setEnabled(false);
                }
            }
        }
    }

    /**
     * Any edit to the code or either password field (and, in onTextChange, the email) re-checks
     * whether the next-step button may be enabled.
     */
    @OnTextChanged({R.id.et_password, R.id.et_repeat_new_password, R.id.et_verification_code})
    void repeatNewPasswordTextChanged(CharSequence s, int start, int before, int count) {
        updateNextStepState();
    }

    @OnTextChanged(value = R.id.et_email, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChange(CharSequence s, int start, int before, int count) {
        updateNextStepState();
        // Both branches require codeSendAllowed, so typing never changes the button while the
        // countdown runs; the countdown's completion enables it instead. Example: ten seconds
        // after a tap, typing a valid email leaves the button disabled.
        if (CommonUtils.isValidEmail(s.toString()) && !mTvGetVerificationCode.isEnabled() && codeSendAllowed) {
            mTvGetVerificationCode.setEnabled(true);
        } else if (!CommonUtils.isValidEmail(s.toString()) && mTvGetVerificationCode.isEnabled() && codeSendAllowed) {
            mTvGetVerificationCode.setEnabled(false);
        }
    }

    @OnClick({R.id.tv_get_verification_code})
    void getVerificationCode() {
        // The flag is cleared before the request, so the email callback cannot re-enable the
        // button while the request and countdown are pending.
        codeSendAllowed = false;
        mTvGetVerificationCode.setEnabled(false);
        // The request runs on the IO scheduler, and its result arrives on the main thread, where
        // ignoreResult discards it.
        Disposable disposable = ApiClient.getInstance().createService(AccountApi.class)
                .sendEmailCaptcha(etEmail.getText().toString(), "signup")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        RetrievePasswordActivity::ignoreResult,
                        new PhpThrowable() {
                            @Override
                            public void onError(Throwable e) {
                            }
                        }
                );
        disposables.add(disposable);
        // intervalRange emits 0 through 59, the first value at once and then one per second. The
        // label therefore reads 60, 59 and so on down to 1, and completion comes about 59 seconds
        // after the tap. Example: secondsElapsed 15 shows 45.
        disposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(secondsElapsed -> {
                    String retryAfter = getString(R.string.please_wait_s_and_try_again, String.valueOf
                            (60 - secondsElapsed));
                    mTvGetVerificationCode.setText(retryAfter);
                })
                .doOnComplete(() -> {
                    codeSendAllowed = true;
                    mTvGetVerificationCode.setEnabled(true);
                    mTvGetVerificationCode.setText(R.string.get_verification_code);
                })
                .subscribe();
        disposables.add(disposable);
    }

    @OnClick({R.id.tv_next_step})
    void nextStep() {
        String login = etEmail.getText().toString();
        String code = etVerificationCode.getText().toString();
        // A mismatch, including one empty and one filled field, shows a toast and sends nothing.
        if (!TextUtils.equals(etPassword.getText(), etRepeatNewPassword.getText())) {
            ToastUtils.showToast(this, R.string.passwords_do_no_match);
            return;
        }
        // Request body: the email entered is sent under the key login, next to the code and both
        // password fields.
        Map<String, String> map = new HashMap<>();
        map.put("login", login);
        map.put("code", code);
        map.put("new_password", etPassword.getText().toString());
        map.put("new_password_repeat", etRepeatNewPassword.getText().toString());

        Disposable d = ApiClient.getInstance().createService(AccountApi.class)
                .resetPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        phpResult -> showResultAndFinish(phpResult),
                        new PhpThrowable() {
                            @Override
                            public void onError(Throwable e) {
                            }
                        }
                );
        disposables.add(d);
    }

    private static void ignoreResult(PhpResult phpResult) {
    }

    /**
     * On every successful response the activity finishes; the toast appears only when the success
     * text is non-empty.
     */
    private void showResultAndFinish(PhpResult phpResult) {
        if (!TextUtils.isEmpty(phpResult.getSuccess())) {
            ToastUtils.showToast(this, phpResult.getSuccess());
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any pending request and a running countdown, so their callbacks do not
        // update the views of a destroyed activity.
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
