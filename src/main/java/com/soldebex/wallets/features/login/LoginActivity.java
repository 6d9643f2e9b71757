/*
 * Signs a user in with email and password. The login button is enabled only while the email passes
 * CommonUtils.isValidEmail and the password has at least six characters, and a click posts the
 * credentials as a password grant through AccountApi. A successful result stores the login data,
 * broadcasts LOGIN_SUCCESS on the event bus and closes the screen. The other links open
 * registration or password recovery.
 */
package com.soldebex.wallets.features.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.AccountApi;
import com.soldebex.wallets.dto.LoginMessage;
import com.soldebex.wallets.dto.PhpResult;
import com.soldebex.wallets.eventbus.Event;
import com.soldebex.wallets.eventbus.EventBusUtils;
import com.soldebex.wallets.eventbus.EventCode;
import com.soldebex.wallets.exceptions.PhpThrowable;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.CommonUtils;
import com.soldebex.wallets.util.PrefsHelper;
import com.soldebex.wallets.widget.ClearEditText;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

  private Disposable loginDisposable;
  @BindView(R.id.et_email) ClearEditText mEtEmail;
  @BindView(R.id.et_psd) ClearEditText mEtPsd;
  @BindView(R.id.tv_log_in) TextView mTvLogIn;
  @BindView(R.id.tv_register_an_account) TextView mTvRegisterAnAccount;
  @BindView(R.id.tv_forget_password) TextView mTvForgetPassword;

  public static void start(Context context) {
    Intent intent = new Intent(context, LoginActivity.class);
    context.startActivity(intent);
  }

  @Override public void initData(Bundle savedInstanceState) {
  }

  @OnClick(R.id.iv_back) void back() {
    finish();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_login;
  }

  @OnClick(R.id.tv_forget_password) void forgetPassword() {
    // Passes whatever email is typed, possibly an empty one, on to the recovery screen.
    RetrievePasswordActivity.startWithEmail(this, mEtEmail.getText().toString());
  }

  @OnClick(R.id.tv_log_in) void login() {
    String email = mEtEmail.getText().toString();
    String password = mEtPsd.getText().toString();
    Map<String, String> params = new HashMap<>();
    params.put("client_id", "YOUR_CLIENT_ID");
    params.put("client_secret", "YOUR_CLIENT_SECRET");
    params.put("username", email);
    params.put("password", password);
    params.put("grant_type", "password");
    // The request runs on the io scheduler and delivers its result on the main thread. The
    // Disposable is kept so that onDestroy can cancel a request still in flight.
    loginDisposable = ApiClient.getInstance()
        .createService(AccountApi.class)
        .login(params)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(result -> onLoginResult(result), new PhpThrowable() {
          @Override public void onError(Throwable e) {

          }
        });
  }

  private void onLoginResult(PhpResult result) {
    // Assumes the result data is a LoginMessage; any other type would throw ClassCastException at
    // this cast.
    PrefsHelper.saveLoginInfo((LoginMessage) result.getData());
    EventBusUtils.sendEvent(new Event<>(EventCode.LOGIN_SUCCESS));
    finish();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (loginDisposable != null) {
      loginDisposable.dispose();
    }
  }

  @OnTextChanged(value = { R.id.et_email, R.id.et_psd }, callback = OnTextChanged.Callback.TEXT_CHANGED)
  void onTextChanged(CharSequence s, int start, int before, int count) {
    // Called for edits in either field. The two conditions are exact opposites, so the button ends
    // up enabled exactly when both rules hold, and the isEnabled checks skip redundant setEnabled
    // calls. For example, a valid email with a 5-character password stays disabled until a sixth
    // character is typed.
    if (CommonUtils.isValidEmail(mEtEmail.getText().toString())
        && mEtPsd.getText().length() >= 6
        && !mTvLogIn.isEnabled()) {
      mTvLogIn.setEnabled(true);
    }

    if ((!CommonUtils.isValidEmail(mEtEmail.getText().toString()) || mEtPsd.getText().length() < 6)
        && mTvLogIn.isEnabled()) {
      mTvLogIn.setEnabled(false);
    }
  }

  @OnClick(R.id.tv_register_an_account) void registerAnAccount() {
    RegisteredAccountActivity.start(this);
  }
}
