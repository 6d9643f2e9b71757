/*
 * Collects a new wallet's password, its confirmation and an optional hint, and checks them as the
 * user types and leaves fields. Then it creates and stores the wallet off the main thread. Text,
 * focus and checkbox callbacks restyle the next-step button, the strength indicator and the error
 * views, but the button's look never blocks clicks, so clickNextStep repeats the checks before it
 * opens the confirmation dialog. Confirming that dialog runs createWalletAsync, which creates and
 * inserts the wallet on an io thread and then navigates to the mnemonic screen. The subscription
 * is kept in disposable and disposed in onDestroyView.
 */
package com.soldebex.wallets.features.create;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavOptions;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.soldebex.wallets.R;
import com.soldebex.wallets.chain.eth.WalletInfo;
import com.soldebex.wallets.chain.eth.WalletManager;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.features.markets.WebViewActivity;
import com.soldebex.wallets.persistence.WalletRepository;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.util.CommonUtils;
import com.soldebex.wallets.widget.ClearEditText;
import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.reactivestreams.Subscription;
import org.web3j.crypto.CipherException;

public class CreateWalletFragment extends BaseFragment {
    /**
     * These view fields are filled by CreateWalletFragment_ViewBinding and set back to null by its
     * unbind, so they are usable only while the view exists.
     */
    @BindView(R.id.et_password)
    ClearEditText mEtPassword;
    @BindView(R.id.et_confirm_password)
    ClearEditText mEtConfirmPwd;
    @BindView(R.id.et_password_hint)
    ClearEditText mTvPwdHint;
    @BindView(R.id.tv_password_strength)
    TextView mTvPwdStrength;
    @BindView(R.id.iv_pwd_error)
    ImageView mIvPwdError;
    @BindView(R.id.tv_pwd_error)
    TextView mTvPwdError;
    @BindView(R.id.iv_pwd_hint)
    ImageView mIvPwdHint;
    @BindView(R.id.tv_next_step)
    TextView nextStep;
    @BindView(R.id.cb_agree_to_the_agreement)
    CheckBox mCheckBox;
    @BindView(R.id.iv_password_strength)
    ImageView mIvPwdStrength;
    @BindView(R.id.tv_setpwd_error)
    TextView tvSetpwdError;
    @BindView(R.id.iv_setpwd_error)
    ImageView ivSetpwdError;

    /**
     * Replaced on each createWalletAsync call and disposed in onDestroyView.
     */
    private Disposable disposable;

    /**
     * Assigned only in loadData, so createWallet needs loadData to have run first.
     */
    private WalletRepository walletRepository;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_create_wallet;
    }

    @Override
    public void loadData() {
        walletRepository = new WalletRepository();
        setTitleRes(R.string.create_wallet);
    }

    /**
     * 创建钱包时更新密码强度UI
     *
     * @param level
     */
    public void updatePasswordStrength(int level) {
        // Both views are shown first, so levels 0 to 2 only swap text, colour and icon. Level -1
        // hides them again, and any other value leaves them visible with their previous text and
        // icon.
        mTvPwdStrength.setVisibility(View.VISIBLE);
        mIvPwdStrength.setVisibility(View.VISIBLE);
        switch (level) {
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
            case -1:
                mTvPwdStrength.setVisibility(View.GONE);
                mIvPwdStrength.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Only the button style depends on the confirmation's length here; the match with the password
     * is checked on focus loss and on click.
     */
    @OnTextChanged(value = R.id.et_confirm_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void confirmPwdTextChanged(CharSequence s, int start, int before, int count) {
        updateNextStepButton();

    }

    @OnTextChanged(value = R.id.et_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void pwdTextChanged(CharSequence s, int start, int before, int count) {
        updateNextStepButton();
        final int level = CommonUtils.getPasswordStrength(s.toString());
        updatePasswordStrength(level);
        // Reaching 8 characters clears a too-short error left by an earlier focus loss. For
        // example, the error shown for "abc12" goes away once "abc12345" is typed. Shorter text
        // never shows the error here; only onPasswordFocusChange does.
        if (s.length() >= 8) {
            if (ivSetpwdError.getVisibility() == View.VISIBLE) {
                ivSetpwdError.setVisibility(View.GONE);
                tvSetpwdError.setVisibility(View.GONE);
            }
        }
        Logger.d(level);
    }

    /**
     * Any character, a space included, shows the hint icon.
     */
    @OnTextChanged(value = R.id.et_password_hint, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void pwdHintTextChangeds(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            mIvPwdHint.setVisibility(View.VISIBLE);
        } else {
            mIvPwdHint.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the button as active only when both fields hold at least 8 characters and the box is
     * checked. For example, an 8-character password with a 7-character confirmation keeps the
     * inactive style. This changes appearance only, and it ignores whether the two texts match.
     */
    public void updateNextStepButton() {
        if (mEtPassword.getText().length() < 8 || mEtConfirmPwd.getText().length() < 8 || !mCheckBox.isChecked()
        ) {
            nextStep.setBackgroundResource(R.drawable.sp_creat_wallet_nextstep_btn);
            nextStep.setTextColor(Color.WHITE);
        } else {
            nextStep.setBackgroundResource(R.drawable.sp_create_wallet);
            nextStep.setTextColor(getResources().getColor(R.color.c_aa5910));
        }
    }

    /**
     * 初始化焦点监听EditText 检测密码长度是否合规
     *
     * @param view
     * @param hasFocus
     */
    @OnFocusChange(R.id.et_password)
    void onPasswordFocusChange(View view, boolean hasFocus) {

        if (!hasFocus) {
            if (mEtPassword.getText() == null) return;
            String pwd = mEtPassword.getText().toString();

            // An empty field shows no error on focus loss, 1 to 7 characters show the length
            // error, and 8 or more hide it.
            if (TextUtils.isEmpty(pwd) || pwd.length() >= 8) {
                tvSetpwdError.setVisibility(View.GONE);
                ivSetpwdError.setVisibility(View.GONE);
            } else {
                tvSetpwdError.setVisibility(View.VISIBLE);
                ivSetpwdError.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnFocusChange(R.id.et_confirm_password)
    void mEtConfirmFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            if (mEtConfirmPwd.getText() == null) return;
            String pwd = mEtPassword.getText().toString();
            String confirmPwd = mEtConfirmPwd.getText().toString();
            // A mismatch turns the confirmation text red and gives it the red background shape; a
            // match restores the normal colour and shape.
            if (!TextUtils.equals(pwd, confirmPwd)) {
                mIvPwdError.setVisibility(View.VISIBLE);
                mTvPwdError.setVisibility(View.VISIBLE);
                mEtConfirmPwd.setTextColor(getResources().getColor(R.color.c_e63c51));
                mEtConfirmPwd.setBackgroundResource(R.drawable.sp_et_psd_background_red);

            } else {
                mIvPwdError.setVisibility(View.GONE);
                mTvPwdError.setVisibility(View.GONE);
                mEtConfirmPwd.setTextColor(getResources().getColor(R.color.c_666));
                mEtConfirmPwd.setBackgroundResource(R.drawable.sp_et_psd_background);
            }
        }

    }


    /**
     * 点击下一步
     */
    @OnClick(R.id.tv_next_step)
    void clickNextStep() {
        // The guards return silently, so from a click only a mismatch gives visible feedback.
        if (!mCheckBox.isChecked()) return;
        String pwd = mEtPassword.getText().toString();
        String confirmPwd = mEtConfirmPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) return;
        if (TextUtils.isEmpty(confirmPwd)) return;
        if (pwd.length() < 8) return;
        if (confirmPwd.length() < 8) return;
        // Uses the same styling as mEtConfirmFocusChange, so a mismatch is caught even if the
        // confirmation field never lost focus.
        if (!TextUtils.equals(pwd, confirmPwd)) {
            mIvPwdError.setVisibility(View.VISIBLE);
            mTvPwdError.setVisibility(View.VISIBLE);
            mEtConfirmPwd.setTextColor(getResources().getColor(R.color.c_e63c51));
            mEtConfirmPwd.setBackgroundResource(R.drawable.sp_et_psd_background_red);
        } else {
            mIvPwdError.setVisibility(View.GONE);
            mTvPwdError.setVisibility(View.GONE);
            mEtConfirmPwd.setTextColor(getResources().getColor(R.color.c_666));
            mEtConfirmPwd.setBackgroundResource(R.drawable.sp_et_psd_background);
            final CreateWalletDialogFragment fragment = new CreateWalletDialogFragment();
            // Without a fragment manager nothing happens. Otherwise creation starts only from the
            // dialog's confirm listener, with the password checked above.
            if (getFragmentManager() != null) {
                fragment.setConfirmListener(() -> {
                    startCreateWallet(pwd);
                });
                fragment.show(getFragmentManager(), "CreateWalletDialogFragment");
            }

        }
    }

    /**
     * 点击阅读用户协议
     */
    @OnClick(R.id.tv_click_agree_to_the_agreement)
    void clickAgreement() {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", "https://www.wallet.example/pact");
        intent.putExtra("title", getString(R.string.user_agreement));
        startActivity(intent);
    }

    @OnCheckedChanged(R.id.cb_agree_to_the_agreement)
    void agreeToTheAgreement(boolean checked) {
        // Toggling the box only restyles the button; clickNextStep reads the box again on each
        // click.
        updateNextStepButton();
    }

    private void startCreateWallet(String pwd) {
        createWalletAsync(pwd);
    }

    private void navigateToGenerateMnemonic(String inputPwd,
                                            WalletInfo wallet) {
        final String mnemonic = wallet.getMnemonic();
        // The value under "walletId" is the row id returned by insertWallet, which createWallet
        // stored through WalletInfo.setId.
        final long walletId = wallet.getId();
        // Pop the create wallet screen off the back stack
        final NavOptions navOptions = new NavOptions.Builder()
                .setPopUpTo(R.id.createWalletFragment, true)
                .build();
        // The next screen receives the new row id, the mnemonic and the typed password under the
        // keys walletId, mnemonic and password.
        Bundle bundle = new Bundle();
        bundle.putLong("walletId", walletId);
        bundle.putString("mnemonic", mnemonic);
        bundle.putString("password", inputPwd);
        // Because the pop is inclusive, pressing back on the mnemonic screen does not return to
        // this form.
        navController.navigate(
                R.id.action_createWallet_to_generateMnemonic, bundle, navOptions
        );
    }

    void createWalletAsync(String pwd) {
        // subscribeOn puts createWallet on an io thread, and observeOn delivers the result on the
        // main thread for navigation. hideLoading in doFinally runs after success, error or
        // disposal alike. A creation or insert exception only prints its stack trace, and no
        // navigation happens.
        disposable = Flowable.just(pwd)
                .map(this::createWallet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> onSubscribe(subscription))
                .doFinally(() -> hideLoading())
                .subscribe(walletInfo -> navigateToGenerateMnemonic(pwd, walletInfo), Throwable::printStackTrace);
    }

    /**
     * RxJava's map accepts a function that throws, so these checked exceptions reach
     * createWalletAsync's error callback.
     */
    private WalletInfo createWallet(String pwd) throws IOException, CipherException {
        final WalletInfo walletInfo = WalletManager.createWallet(pwd);

        final WalletEntity w = new WalletEntity();
        w.setFileName(walletInfo.getFilename());
        w.setAddress(walletInfo.getEthAddress());
        String wallethint = mTvPwdHint.getText().toString().trim();
        // A blank or all-space hint is not stored, so the row's hint keeps whatever default
        // WalletEntity has.
        if (!TextUtils.isEmpty(wallethint)) {
            w.setHint(wallethint);
        }
        // setId returns the WalletInfo, so the value emitted to navigateToGenerateMnemonic carries
        // the id of the row just inserted.
        final long id = walletRepository.insertWallet(w);
        return walletInfo.setId(id);
    }

    private void onSubscribe(Subscription s) {
        showLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing keeps a result that arrives later from reaching navigateToGenerateMnemonic
        // after the view is gone.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
