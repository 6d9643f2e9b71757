/*
 * Lets the user replace a wallet's password; the wallet's address, current password and file name
 * arrive as intent extras that initData reads. Text and checkbox callbacks keep the confirm
 * button's style and a strength indicator in step with the input. confirm repeats the length and
 * agreement checks and compares the two entries. On a match, changePassword runs reencryptWallet
 * on the io scheduler, which re-encrypts the wallet file from the old password to the new one and
 * then stores the returned file name and the hint against the address. The outcome is reported on
 * the main thread.
 */
package com.soldebex.wallets.features.management;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soldebex.wallets.R;
import com.soldebex.wallets.chain.eth.WalletManager;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.features.markets.WebViewActivity;
import com.soldebex.wallets.persistence.WalletRepository;
import com.soldebex.wallets.util.CommonUtils;
import com.soldebex.wallets.util.ToastUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.io.IOException;

import org.web3j.crypto.CipherException;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEtConfirmPwd;
    @BindView(R.id.et_password_hint)
    EditText mTvPwdHint;
    @BindView(R.id.tv_password_strength)
    TextView mTvPwdStrength;
    @BindView(R.id.iv_pwd_error)
    ImageView mIvPwdError;
    @BindView(R.id.tv_pwd_error)
    TextView mTvPwdError;
    @BindView(R.id.iv_pwd_hint)
    ImageView mIvPwdHint;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.cb_agree_to_the_agreement)
    CheckBox mCheckBox;
    @BindView(R.id.iv_password_strength)
    ImageView mIvPwdStrength;

    /**
     * Key for the database update of file name and hint after re-encryption.
     */
    private String address;
    /**
     * Current password from the launching screen; reencryptWallet passes it as the old password,
     * while its own parameter of the same name is the new one.
     */
    private String password;
    /**
     * File name of the wallet before re-encryption; it is not refreshed afterwards because a
     * successful change finishes the screen.
     */
    private String walletFileName;
    private WalletRepository walletStore = new WalletRepository();
    private Disposable disposable;

    /**
     * initData reads back the keys "address", "password" and "fileName", so the three values must
     * be put under exactly these names.
     */
    public static void start(Context context, String address, String password, String filename) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("password", password);
        intent.putExtra("fileName", filename);
        context.startActivity(intent);
    }


    /**
     * Called from doOnSubscribe, so the loading state appears as soon as the change is subscribed,
     * before the io work starts.
     */
    private void showLoading(Disposable disposable) {
        showLoading();
    }

    /**
     * Only a true result closes the screen; reencryptWallet returns true on its normal path, so
     * errors reach showFailure instead.
     */
    private void showResult(Boolean success) {
        if (success) {
            ToastUtils.showToast(this, R.string.success);
            finish();
        } else {
            ToastUtils.showToast(this, R.string.fail);
        }
    }

    /**
     * Runs reencryptWallet with the new password and reports the outcome. The subscription is kept
     * in disposable so onStop can dispose it.
     */
    private void changePassword(final String password) {
        // fromCallable defers reencryptWallet until subscription; the work runs on io and the
        // callbacks on the main thread, and doFinally hides loading after success, error or
        // disposal.
        disposable = Single.fromCallable(() -> reencryptWallet(password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disp -> showLoading(disp))
                .doFinally(() -> hideLoading())
                .subscribe(success -> showResult(success), e -> showFailure(e));
    }

    /**
     * Any exception from the re-encryption or the database update, including the declared
     * IOException and CipherException, lands here with the same fail toast, and the screen stays
     * open for another try.
     */
    private void showFailure(Throwable e) {
        ToastUtils.showToast(this, R.string.fail);
    }

    private Boolean reencryptWallet(String password) throws IOException, CipherException {
        // Old password first, new password second; the file name of the returned result, not
        // walletFileName, is what gets stored.
        String fileName = WalletManager.reencryptWallet(walletFileName, this.password, password).getFilename();
        String hint = mTvPwdHint.getText().toString();
        // Runs only after re-encryption has returned, so if that throws, the stored file name and
        // hint stay as they were.
        walletStore.updateFileNameAndHintByAddress(fileName, hint, address);
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleRes(R.string.change_password);
        Intent intent = getIntent();
        // Without an intent only the title is set and address, password and walletFileName stay
        // null.
        if (intent == null) {
            return;
        }
        address = intent.getStringExtra("address");
        password = intent.getStringExtra("password");
        walletFileName = intent.getStringExtra("fileName");
    }

    @OnCheckedChanged(R.id.cb_agree_to_the_agreement)
    void agreeToTheAgreement(boolean isChecked) {
        updateConfirmButton();
    }

    /**
     * Takes the rating from CommonUtils.getPasswordStrength: -1 hides both views, while 0, 1 and 2
     * pick the weak, strong or secure label, colour and icon. Both views are made visible first,
     * so any value other than -1 shows them, and a value outside -1..2 keeps the last text and
     * image.
     */
    public void updateStrengthIndicator(int passwordStrength) {
        mTvPwdStrength.setVisibility(View.VISIBLE);
        mIvPwdStrength.setVisibility(View.VISIBLE);

        switch (passwordStrength) {
            case -1:
                mTvPwdStrength.setVisibility(View.GONE);
                mIvPwdStrength.setVisibility(View.GONE);
                break;
            case 0:
                mTvPwdStrength.setText(R.string.weak);
                mTvPwdStrength.setTextColor(getResources().getColor(R.color.c_e63c51));
                mIvPwdStrength.setImageResource(R.drawable.ic_pwd_weak);
                break;
            case 1:
                mTvPwdStrength.setText(R.string.strong);
                mTvPwdStrength.setTextColor(getResources().getColor(R.color.c_ebb732));
                mIvPwdStrength.setImageResource(R.drawable.ic_pwd_strong);
                break;
            case 2:
                mTvPwdStrength.setText(R.string.secure);
                mTvPwdStrength.setTextColor(getResources().getColor(R.color.c_3edbb8));
                mIvPwdStrength.setImageResource(R.drawable.ic_pwd_secure);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    /**
     * Opens the agreement page with a localized title; the checkbox is not changed by this.
     */
    @OnClick(R.id.tv_click_agree_to_the_agreement)
    void clickAgreement() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "https://www.walletco.example/pact");
        intent.putExtra("title", getString(R.string.user_agreement));
        startActivity(intent);
    }

    /**
     * A tap is silently ignored unless both fields hold at least 8 characters and the agreement
     * box is checked. This is the same condition updateConfirmButton uses to style the button. Only
     * a mismatch between the two entries gives visible feedback.
     */
    @OnClick(R.id.tv_confirm)
    void confirm() {
        String pwd = mEtPassword.getText().toString();
        String pwdAgain = mEtConfirmPwd.getText().toString();

        if (TextUtils.isEmpty(pwd)) {
            return;
        }
        if (TextUtils.isEmpty(pwdAgain)) {
            return;
        }
        if (pwd.length() < 8) {
            return;
        }
        if (pwdAgain.length() < 8) {
            return;
        }
        if (!mCheckBox.isChecked()) {
            return;
        }

        // The match check comes last, so the red error state appears only once both lengths and
        // the agreement pass. Example: 12345678 against 12345679 shows the error, while 1234567 in
        // either field returns silently.
        if (!TextUtils.equals(pwd, pwdAgain)) {
            mIvPwdError.setVisibility(View.VISIBLE);
            mTvPwdError.setVisibility(View.VISIBLE);
            mEtConfirmPwd.setTextColor(getResources().getColor(R.color.c_e63c51));
            mEtConfirmPwd.setBackgroundResource(R.drawable.sp_et_psd_background_red);
        } else {
            // A match clears any error styling left from an earlier mismatch before the change
            // starts.
            mIvPwdError.setVisibility(View.GONE);
            mTvPwdError.setVisibility(View.GONE);
            mEtConfirmPwd.setTextColor(getResources().getColor(R.color.c_666));
            mEtConfirmPwd.setBackgroundResource(R.drawable.sp_et_psd_background);
            changePassword(pwd);
        }
    }

    /**
     * The two password fields and the checkbox all call updateConfirmButton, so the button style
     * follows all three inputs.
     */
    @OnTextChanged(value = R.id.et_confirm_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void confirmPwdTextChanged(CharSequence charSequence, int start, int before, int count) {
        updateConfirmButton();
    }

    /**
     * Only restyles the button and never disables it, which is why confirm repeats these checks.
     * Lengths count raw characters, so eight spaces pass. Example: 8 and 9 characters with the box
     * checked selects sp_create_wallet and the c_aa5910 text colour; 7 characters selects the
     * other style with white text.
     */
    public void updateConfirmButton() {
        int length = mEtPassword.getText().length();
        int confirmPwdLength = mEtConfirmPwd.getText().length();
        boolean isChecked = mCheckBox.isChecked();
        if (length >= 8 && confirmPwdLength >= 8 && isChecked) {
            mTvConfirm.setBackgroundResource(R.drawable.sp_create_wallet);
            mTvConfirm.setTextColor(getResources().getColor(R.color.c_aa5910));
        } else {
            mTvConfirm.setBackgroundResource(R.drawable.sp_creat_wallet_nextstep_btn);
            mTvConfirm.setTextColor(Color.WHITE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @OnTextChanged(value = R.id.et_password_hint, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void pwdHintTextChangeds(CharSequence charSequence, int start, int before, int count) {
        // The hint icon is shown only while the hint field holds at least one character.
        int length = charSequence.length();
        if (length > 0) {
            mIvPwdHint.setVisibility(View.VISIBLE);
        } else {
            mIvPwdHint.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(value = R.id.et_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void pwdTextChanged(CharSequence charSequence, int start, int before, int count) {
        updateConfirmButton();
        int passwordStrength = CommonUtils.getPasswordStrength(charSequence.toString());
        updateStrengthIndicator(passwordStrength);
        Logger.d(passwordStrength);
    }

}
