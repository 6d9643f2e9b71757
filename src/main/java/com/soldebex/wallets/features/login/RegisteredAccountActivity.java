/*
 * Registers an account by email. A valid email enables requesting a signup code, after which the
 * code button shows a 60-second countdown, and the next-step button is enabled once all four
 * fields have text. Submitting first checks that the two passwords match, then sends the email,
 * code, password and a generated username. On success any server message is shown as a toast and
 * the screen closes. Every request and the countdown go into one CompositeDisposable, which
 * onDestroy clears.
 */
package com.soldebex.wallets.features.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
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

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RegisteredAccountActivity extends BaseActivity {

  @BindView(R.id.iv_back) ImageView mIvBack;
  @BindView(R.id.et_email) EditText mEtEmail;
  @BindView(R.id.et_verification_code) EditText mEtVerificationCode;
  @BindView(R.id.et_password) EditText etPassword;
  @BindView(R.id.et_repeat_new_password) EditText etRepeatNewPassword;
  @BindView(R.id.tv_get_verification_code) TextView mTvGetVerificationCode;
  @BindView(R.id.tv_next_step) TextView mTvNextStep;
  private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

  public static void start(Context context) {
    Intent intent = new Intent(context, RegisteredAccountActivity.class);
    context.startActivity(intent);
  }

  /**
   * A no-op consumer for the captcha response, whose content is not used.
   */
  private static void ignoreResult(PhpResult result) {

  }

  private void onRegisterResult(PhpResult result) {
    if (!TextUtils.isEmpty(result.getSuccess())) {
      ToastUtils.showToast(this, result.getSuccess());
    }
    finish();
  }

  @Override public void initData(Bundle savedInstanceState) {
  }

  @OnClick(R.id.iv_back) void back() {
    finish();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_register_account;
  }

  // Enables the next-step button only while every field has text
  void updateNextStepState() {
    // The isEnabled checks only avoid redundant calls. The two branches are complementary, so the
    // button ends up enabled exactly when no field is empty.
    if (mEtEmail.getText().length() > 0 &&
        mEtVerificationCode.getText().length() > 0 &&
        etPassword.getText().length() > 0 &&
        etRepeatNewPassword.getText().length() > 0 &&
        !mTvNextStep.isEnabled()) {
      mTvNextStep.setEnabled(true);
    } else if ((mEtEmail.getText().length() == 0 ||
        mEtVerificationCode.getText().length() == 0 ||
        etPassword.getText().length() == 0 ||
        etRepeatNewPassword.getText().length() == 0) &&
        mTvNextStep.isEnabled()) {
      mTvNextStep.setEnabled(false);
    }
  }

  /**
   * False while a countdown runs, so typing a valid email cannot re-enable the code button before
   * the countdown finishes.
   */
  boolean codeRequestEnabled = true;

  @OnTextChanged(value = R.id.et_email, callback = OnTextChanged.Callback.TEXT_CHANGED)
  void emailTextChanged(CharSequence s, int start, int before, int count) {
    updateNextStepState();
    if (CommonUtils.isValidEmail(s.toString()) && !mTvGetVerificationCode.isEnabled() && codeRequestEnabled) {
      mTvGetVerificationCode.setEnabled(true);
    } else if (!CommonUtils.isValidEmail(s.toString()) && mTvGetVerificationCode.isEnabled() && codeRequestEnabled) {
      mTvGetVerificationCode.setEnabled(false);
    }
  }

  @OnClick(R.id.tv_get_verification_code) void getVerificationCode() {
    codeRequestEnabled = false;
    // Asks the server to email a code for the signup purpose. The response is ignored, and the
    // countdown starts whether or not the request succeeds.
    Disposable requestDis = ApiClient.getInstance()
        .createService(AccountApi.class)
        .sendEmailCaptcha(mEtEmail.getText().toString(), "signup")
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(result -> RegisteredAccountActivity.ignoreResult(result), new PhpThrowable() {
          @Override public void onError(Throwable e) {

          }
        });
    disposables.add(requestDis);
    mTvGetVerificationCode.setEnabled(false);
    // 60-second countdown before another code can be requested
    Disposable disposable = io.reactivex.Flowable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnNext(value -> mTvGetVerificationCode.setText(getString(R.string.please_wait_s_and_try_again, "" + (60L - value))))
        .doOnComplete(() -> {
          codeRequestEnabled = true;
          mTvGetVerificationCode.setEnabled(true);
          mTvGetVerificationCode.setText(R.string.get_verification_code);
        })
        .subscribe();
    disposables.add(disposable);
  }

  @OnClick(R.id.tv_next_step) void nextStep() {
    String email = mEtEmail.getText().toString();
    String verificationCaptchaWord = mEtVerificationCode.getText().toString();
    // TextUtils.equals compares the two CharSequences by content, so a mismatch shows a toast and
    // sends nothing.
    if (!TextUtils.equals(etPassword.getText(), etRepeatNewPassword.getText())) {
      ToastUtils.showToast(this, R.string.passwords_do_no_match);
      return;
    }
    Map<String, String> params = new HashMap<>();
    params.put("email", email);
    // The user does not type a username; it is DD followed by CommonUtils.randomString().
    params.put("username", "DD" + CommonUtils.randomString());
    params.put("password", etPassword.getText().toString());
    params.put("verification_captcha_word", verificationCaptchaWord);

    Disposable registerDis = ApiClient.getInstance()
        .createService(AccountApi.class)
        .signUpByEmail(params)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(result -> onRegisterResult(result), new PhpThrowable() {
          @Override public void onError(Throwable e) {

          }
        });
    disposables.add(registerDis);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // clear disposes the pending requests and any running countdown, so none of them updates views
    // after the activity is destroyed.
    if (disposables != null) disposables.clear();
  }

  /**
   * The email field has its own handler, which also calls updateNextStepState, so all four fields
   * reach that check.
   */
  @OnTextChanged(value = { R.id.et_repeat_new_password, R.id.et_password, R.id.et_verification_code }, callback = OnTextChanged.Callback.TEXT_CHANGED)
  void repeatNewPasswordTextChanged(CharSequence s, int start, int before, int count) {
    updateNextStepState();
  }
}
