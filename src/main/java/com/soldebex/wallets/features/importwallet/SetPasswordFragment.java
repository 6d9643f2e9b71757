/*
 * Collects and checks a wallet password for a mnemonic passed in the fragment arguments, then
 * imports that mnemonic in the background and opens the wallet's detail screen. Text, focus and
 * checkbox callbacks keep the strength indicator, the error markers and the look of the next-step
 * button in step with the two password fields. clickNextStep repeats the checks itself and, once
 * both passwords match, shows a confirmation dialog whose confirm callback starts the import. The
 * import runs on the RxJava io scheduler: it rejects a mnemonic whose address is already stored,
 * derives the Ethereum and BTC wallets, inserts a WalletEntity and names it after its row id.
 */
package com.soldebex.wallets.features.importwallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.soldebex.walletcore.wallet.Wallet;
import com.soldebex.wallets.R;
import com.soldebex.wallets.chain.btc.BtcWalletService;
import com.soldebex.wallets.chain.eth.WalletInfo;
import com.soldebex.wallets.chain.eth.WalletManager;
import com.soldebex.wallets.exceptions.WalletException;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.features.assets.WalletDetailActivity;
import com.soldebex.wallets.features.create.CreateWalletDialogFragment;
import com.soldebex.wallets.features.markets.WebViewActivity;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;
import com.soldebex.wallets.util.CommonUtils;
import com.soldebex.wallets.util.ToastUtils;
import com.soldebex.wallets.widget.ClearEditText;

import io.reactivex.disposables.Disposable;
import io.reactivex.Single;

/**
 * Second import step: checks a password for the mnemonic passed in the arguments, then imports it
 * through WalletManager and BtcWalletService and stores a WalletEntity record.
 */
public class SetPasswordFragment extends BaseFragment {

    /**
     * Set only from the "mnemonic" argument in loadData; it stays null when the fragment has no
     * arguments.
     */
    private String mnemonic;
    @BindView(R.id.et_password)
    ClearEditText mEtPassword;
    @BindView(R.id.et_confirm_password)
    ClearEditText mEtConfirmPwd;
    @BindView(R.id.iv_pwd_hint)
    ImageView mIvPwdHint;
    @BindView(R.id.et_password_hint)
    ClearEditText mTvPwdHint;
    @BindView(R.id.tv_password_strength)
    TextView mTvPwdStrength;
    /**
     * Markers for a confirm password that differs from the password; clickNextStep and
     * mEtConfirmFocusChange show or hide them.
     */
    @BindView(R.id.iv_pwd_error)
    ImageView mIvPwdError;
    @BindView(R.id.tv_pwd_error)
    TextView mTvPwdError;
    @BindView(R.id.tv_next_step)
    TextView nextStep;
    @BindView(R.id.cb_agree_to_the_agreement)
    CheckBox mCheckBox;
    @BindView(R.id.iv_password_strength)
    ImageView mIvPwdStrength;
    /**
     * Markers for a password shorter than 8 characters. onPasswordFocusChange shows them only when
     * the password field loses focus, and pwdTextChanged hides them once the text reaches 8
     * characters.
     */
    @BindView(R.id.iv_setpwd_error)
    ImageView ivSetpwdError;
    @BindView(R.id.tv_setpwd_error)
    TextView tvSetpwdError;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Created in loadData; the import reads and writes it from the io thread.
     */
    private WalletRepository walletDao;
    Unbinder unbinder;
    /**
     * Holds the running import so that onDestroyView can dispose it, and no success or failure
     * callback reaches views that are already unbound.
     */
    private Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_import_set_password;
    }

    @Override
    public void loadData() {
        setTitleRes(R.string.mnemonic_import);
        androidx.navigation.ui.NavigationUI.setupWithNavController(mToolbar, navController);
        walletDao = new WalletRepository();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mnemonic = bundle.getString("mnemonic");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding runs on the view that BaseFragment returns, so the @BindView fields are set only
        // from this point until unbind in onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Disposing also fires doFinally, which hides the loading indicator. The import is
        // disposed before unbind nulls the view fields its callbacks would touch.
        if (disposable != null) {
            disposable.dispose();
        }
        unbinder.unbind();
    }

    @OnCheckedChanged(R.id.cb_agree_to_the_agreement)
    void agreeToTheAgreement(boolean checked) {
        updateNextButtonState();
    }

    /**
     * Maps the level from CommonUtils.getPasswordStrength. -1 hides the text and the icon, and 0,
     * 1 and 2 each set a label, a colour and an icon. Any other value leaves both views visible,
     * still showing their previous content.
     */
    public void updatePasswordStrength(int passwordStrength) {
        mTvPwdStrength.setVisibility(View.VISIBLE);
        mIvPwdStrength.setVisibility(View.VISIBLE);
        switch (passwordStrength) {
            case -1:
                mTvPwdStrength.setVisibility(View.GONE);
                mIvPwdStrength.setVisibility(View.GONE);
                return;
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
            default:
                return;
        }
    }

    @OnClick(R.id.tv_click_agree_to_the_agreement)
    void clickAgreement() {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", "https://www.wallet-app.example/pact");
        intent.putExtra("title", getString(R.string.user_agreement));
        startActivity(intent);
    }

    @OnClick(R.id.tv_next_step)
    void clickNextStep() {
        // The look that updateNextButtonState gives the button is only cosmetic, so every
        // condition is checked again here, and an unmet one returns without any feedback.
        if (!mCheckBox.isChecked()) {
            return;
        }

        final String password = mEtPassword.getText().toString();
        String confirmPassword = mEtConfirmPwd.getText().toString();

        if (TextUtils.isEmpty(password)) {
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            return;
        }
        // This 8-character minimum matches updateNextButtonState and the short-password markers.
        if (password.length() < 8) {
            return;
        }
        if (confirmPassword.length() < 8) {
            return;
        }
        // Example: "abcdefgh" and "abcdefgx" both pass the length checks but differ, so the
        // mismatch markers and the red styling appear and no dialog opens.
        if (!TextUtils.equals(password, confirmPassword)) {
            mIvPwdError.setVisibility(View.VISIBLE);
            mTvPwdError.setVisibility(View.VISIBLE);
            mEtConfirmPwd.setTextColor(getResources().getColor(R.color.c_e63c51));
            mEtConfirmPwd.setBackgroundResource(R.drawable.sp_et_psd_background_red);
        } else {
            mIvPwdError.setVisibility(View.GONE);
            mTvPwdError.setVisibility(View.GONE);
            mEtConfirmPwd.setTextColor(getResources().getColor(R.color.c_666));
            mEtConfirmPwd.setBackgroundResource(R.drawable.sp_et_psd_background);
            final CreateWalletDialogFragment dialogFragment = new CreateWalletDialogFragment();
            // The import does not start here. It waits for the dialog's confirm callback, which
            // captures this password.
            dialogFragment.show(getFragmentManager(), "CreateWalletDialogFragment");

            dialogFragment.setConfirmListener(new CreateWalletDialogFragment.ConfirmListener() {
                @Override
                public void confirm() {
                    onPasswordConfirmed(password);
                }
            });
        }

    }

    private void onPasswordConfirmed(final String password) {
        startImport(password);
    }

    private void startImport(final String password) {
        // fromCallable and map run on the io thread, and the result or error arrives on the main
        // thread. doOnSubscribe sits below subscribeOn, so showLoading runs on the calling thread.
        // doFinally hides the indicator after success, failure or disposal.
        disposable =
                Single.fromCallable(() -> createWalletFromMnemonic(password))
                        .map(wallet -> importWallet(password, wallet))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::onImportSubscribed)
                        .doFinally(this::hideLoading)
                        .subscribe(this::onImportSucceeded, this::onImportFailed);
    }

    /**
     * The duplicate check runs before importWalletFromMnemonic, so a known address never reaches
     * it. A known address throws WalletException code 1; the catch turns every other failure into
     * code 2.
     */
    private WalletInfo createWalletFromMnemonic(String password) {
        try {
            String address = WalletManager.getMnemonicAddress(mnemonic);
            if (!TextUtils.isEmpty(address)) {
                // An empty address skips the duplicate check and goes straight to the import.
                WalletEntity wallet = walletDao.getWalletByAddress(address);
                if (wallet != null) {
                    throw new WalletException(1, "wallet is already exist");
                }
            }
            return WalletManager.importWalletFromMnemonic(password, mnemonic);
        } catch (WalletException e) {
            // Rethrown unchanged so that code 1 is not rewrapped by the general catch below.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new WalletException(2, "incorrect mnemonic");
        }
    }

    /**
     * Builds the stored WalletEntity record. The keystore file fields come from walletInfo, and the
     * address comes from the BTC recovery of the same mnemonic and password.
     */
    private WalletInfo importWallet(String password, WalletInfo walletInfo) {
        String keystorePath = walletInfo.getFilename();
        WalletEntity wallet = new WalletEntity();
        wallet.setFileName(keystorePath);
        // Address holds the Ethereum address from walletInfo; the BTC address is set separately
        // below.
        wallet.setAddress(walletInfo.getEthAddress());
        // A blank hint trims to empty and leaves the hint unset instead of storing an empty
        // string.
        String pwdHint = mTvPwdHint.getText().toString().trim();

        if (!TextUtils.isEmpty(pwdHint)) {
            wallet.setHint(pwdHint);
        }
        Wallet w;
        try {
            w = BtcWalletService.INSTANCE.recoverWallet(this.mnemonic, password);
        } catch (Exception e) {
            e.printStackTrace();
            // Code 2 makes onImportFailed show the incorrect-phrase toast. Nothing has been
            // inserted at this point, so a BTC failure stores no record.
            throw new WalletException(2);
        }
        wallet.setBtcAddress(w.getAddress());
        // The row id from insertWallet serves as both the key for updateName and the returned id;
        // 42 gives the name "wallet42".
        long walletId = walletDao.insertWallet(wallet);
        String name = "wallet" + walletId;
        walletDao.updateName(walletId, name);
        // The returned WalletInfo carries the generated name, and
        // onImportSucceeded passes that to WalletDetailActivity.
        return walletInfo.setId(walletId).setName(name);

    }

    private void onImportSubscribed(Disposable disposable) {
        // The Disposable parameter is ignored; this only starts the loading indicator that
        // doFinally later hides.
        showLoading();
    }

    private void onImportSucceeded(WalletInfo wallet) {
        ToastUtils.showToast(getActivity(), R.string.successfully_imported);
        WalletDetailActivity.start(getContext(), wallet.getName(), wallet.getEthAddress());
        // Finishes the host activity after launching the detail screen. getActivity() returns null
        // once the fragment is detached, so the check skips finish in that case.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private void onImportFailed(Throwable t) {
        // Only a WalletException whose code is not 1 shows the incorrect-phrase toast. Code 1 and
        // any other Throwable show the already-existing toast.
        if (t instanceof WalletException && ((WalletException) t).getCode() != 1) {
            ToastUtils.showToast(getActivity(), R.string.incorrect_phrase);
        } else {
            ToastUtils.showToast(getActivity(), R.string.existed);
        }
        t.printStackTrace();
    }

    @OnFocusChange(R.id.et_confirm_password)
    void mEtConfirmFocusChange(View v, boolean hasFocus) {
        // Runs when focus leaves the confirm field and applies the same mismatch styling as
        // clickNextStep, without the length checks, so two empty fields count as matching.
        if (!hasFocus) {
            if (!TextUtils.equals(mEtPassword.getText().toString(), mEtConfirmPwd.getText()
                    .toString())) {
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

    @OnTextChanged(value = R.id.et_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void pwdTextChanged(CharSequence text, int start, int before, int count) {
        updateNextButtonState();
        // The strength is recomputed from the whole text on every change.
        int passwordStrength = CommonUtils.getPasswordStrength(text.toString());
        updatePasswordStrength(passwordStrength);
        // Only hides the short-password markers here; showing them is left to
        // onPasswordFocusChange.
        if (text.length() >= 8) {
            if (ivSetpwdError.getVisibility() == View.VISIBLE) {
                ivSetpwdError.setVisibility(View.GONE);
                tvSetpwdError.setVisibility(View.GONE);
            }
        }
    }

    @OnTextChanged(value = R.id.et_confirm_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void confirmPwdTextChanged(CharSequence text, int start, int before, int count) {
        updateNextButtonState();
    }

    @OnFocusChange(R.id.et_password)
    void onPasswordFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && mEtPassword.getText() != null) {
            String psd = mEtPassword.getText().toString();
            // An empty password counts as no error, so leaving the field blank shows nothing,
            // while 1 to 7 characters show the markers.
            if (TextUtils.isEmpty(psd) || psd.length() >= 8) {
                ivSetpwdError.setVisibility(View.GONE);
                tvSetpwdError.setVisibility(View.GONE);
            } else {
                ivSetpwdError.setVisibility(View.VISIBLE);
                tvSetpwdError.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnTextChanged(value = R.id.et_password_hint, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void pwdHintTextChangeds(CharSequence text, int start, int before, int count) {
        // The hint icon shows whenever the hint holds any text, spaces included.
        mIvPwdHint.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes only the button's background and text colour; the button stays clickable either way.
     * The ready look needs both fields to hold at least 8 characters and the agreement box to be
     * checked; this check does not compare the two passwords.
     */
    public void updateNextButtonState() {
        final String psd = mEtPassword.getText().toString();
        final String confirmPsd = mEtConfirmPwd.getText().toString();

        if (psd.length() >= 8
                && confirmPsd.length() >= 8
                && mCheckBox.isChecked()) {
            nextStep.setBackgroundResource(R.drawable.sp_create_wallet);
            nextStep.setTextColor(getResources().getColor(R.color.c_aa5910));
        } else {
            nextStep.setBackgroundResource(R.drawable.sp_creat_wallet_nextstep_btn);
            nextStep.setTextColor(Color.WHITE);
        }
    }
}
