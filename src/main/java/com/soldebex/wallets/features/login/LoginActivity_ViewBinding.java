/*
 * Wires LoginActivity's views to its fields and handlers. The constructor looks up each view,
 * stores it in the activity, and attaches listeners that forward edits and clicks to the
 * activity's methods. It keeps the views and watchers it created so that unbind can detach exactly
 * those. unbind must be called at most once, and it leaves the activity's view fields null.
 */
package com.soldebex.wallets.features.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View emailView;
  private TextWatcher emailTextWatcher;
  private View passwordView;
  private TextWatcher passwordTextWatcher;
  private View loginView;
  private View registerView;
  private View forgetView;
  private View backView;

  /**
   * Uses the window's decor view as the search root, so every id must be somewhere inside the
   * activity's window.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.et_email, "field 'mEtEmail' and method 'onTextChanged'");
    target.mEtEmail = Utils.castView(view, R.id.et_email, "field 'mEtEmail'", ClearEditText.class);
    emailView = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks stay empty,
    // which matches the TEXT_CHANGED callback the activity asks for.
    emailTextWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_psd, "field 'mEtPsd' and method 'onTextChanged'");
    target.mEtPsd = Utils.castView(view, R.id.et_psd, "field 'mEtPsd'", ClearEditText.class);
    passwordView = view;
    // The email watcher and the password watcher call the same target method. That method rereads
    // both fields itself, so the arguments passed along do not decide the result.
    passwordTextWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_log_in, "field 'mTvLogIn' and method 'login'");
    target.mTvLogIn = Utils.castView(view, R.id.tv_log_in, "field 'mTvLogIn'", TextView.class);
    loginView = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap starts one login
    // request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_an_account, "field 'mTvRegisterAnAccount' and method 'registerAnAccount'");
    target.mTvRegisterAnAccount = Utils.castView(view, R.id.tv_register_an_account, "field 'mTvRegisterAnAccount'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.registerAnAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'forgetPassword'");
    target.mTvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.forgetPassword();
      }
    });
    // The back arrow has no field in the activity, only a click handler, so unbind clears just its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields, removing the same watcher instances and clearing the click listeners
    // lets the views and the activity drop their references to each other.
    target.mEtEmail = null;
    target.mEtPsd = null;
    target.mTvLogIn = null;
    target.mTvRegisterAnAccount = null;
    target.mTvForgetPassword = null;

    ((TextView) emailView).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    emailView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
