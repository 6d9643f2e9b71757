/*
 * Imports an Ethereum keystore wallet from pasted or scanned keystore text plus a password, gated
 * by a terms checkbox. loadData creates the shared disposables, permission helper, scan icon and
 * repository, so it must run before any click. Text changes and checkbox taps restyle the
 * next-step button. Tapping next step runs importKeystoreWallet on an IO thread, back on the main
 * thread it either opens the wallet detail screen and finishes the activity, or shows an error
 * dialog. The scan icon asks for camera permission, opens CaptureActivity, and onActivityResult
 * writes the scanned text into the keystore field.
 */
package com.soldebex.wallets.features.importwallet;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soldebex.wallets.R;
import com.soldebex.wallets.chain.eth.WalletInfo;
import com.soldebex.wallets.chain.eth.WalletManager;
import com.soldebex.wallets.exceptions.WalletException;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.features.assets.WalletDetailActivity;
import com.soldebex.wallets.features.markets.WebViewActivity;
import com.soldebex.wallets.features.qrcode.CaptureActivity;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;
import com.soldebex.wallets.util.ToastUtils;
import com.soldebex.wallets.widget.ClearEditText;
import com.soldebex.wallets.widget.CommonDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.web3j.crypto.CipherException;

public class ImportWithKeystoreFragment extends BaseFragment {
    /**
     * Null until loadData runs; every import path reads it.
     */
    private WalletRepository walletDao;
    private RxPermissions permissions;

    @BindView(R.id.et_keystore) EditText mEtKeystore;
    @BindView(R.id.et_password) ClearEditText mEtPassword;
    @BindView(R.id.tv_next_step) TextView nextStep;
    @BindView(R.id.iv_check) ImageView check;

    /**
     * Starts false, so next step does nothing until the checkbox is tapped once.
     */
    private boolean agreed = false;
    private CompositeDisposable disposables;

    /**
     * Runs off the main thread. The address is derived first, so a duplicate is rejected with
     * WalletException code 1 before anything is imported or stored. Failures from WalletManager
     * propagate as IOException or CipherException.
     */
    private WalletInfo importKeystoreWallet(String password, String keystore) throws IOException, CipherException {
        // The address comes from decoding the keystore with the password, so it is known before
        // any file or row is written.
        String address = WalletManager.getKeystoreAddress(password, keystore);
        if (walletDao.getWalletByAddress(address) != null) {
            throw new WalletException(1);
        } else {
            WalletInfo walletInfo = WalletManager.importKeystore(password, keystore);
            WalletEntity wallet = new WalletEntity();
            wallet.setFileName(walletInfo.getFilename());// 存文件名
            wallet.setAddress(walletInfo.getEthAddress());
            // The row is inserted first because the default name needs the generated id, e.g. id 7
            // gives the name wallet7.
            long id = walletDao.insertWallet(wallet);
            String defaultName = "wallet" + id;
            walletDao.updateName(id, defaultName);

            // 将数据库生成的钱包id和默认wallxx名字返回

            return walletInfo
                    .setId(id)
                    .setName(defaultName);
        }
    }

    @OnClick(R.id.iv_check)
    void check() {
        // The icon is chosen from the value before the flip: when agreed was false the consent
        // icon is shown and agreed becomes true.
        check.setImageResource(agreed ? R.drawable.gray_progress : R.drawable.ic_consent_agreement);
        agreed = !agreed;
        updateNextStepButton();
    }

    @OnClick(R.id.tv_terms)
    void clickAgreement() {
        // Opens the user agreement page in WebViewActivity, passing its url and localized title as
        // extras.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", "https://www.walletapp.example/pact");
        intent.putExtra("title", getString(R.string.user_agreement));
        startActivity(intent);
    }

    @OnClick(R.id.tv_next_step)
    void clickNextStep() {
        // The handler repeats the checks behind the button's styling, so a tap on the grey-styled
        // button returns silently.
        if (!agreed) {
            return;
        }
        String keystore = mEtKeystore.getText().toString();
        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(keystore) || TextUtils.isEmpty(password)) {
            return;
        }

        // The import runs on the IO scheduler and its result is delivered on the main thread,
        // where the callbacks touch views. Loading shows on subscribe and doFinally hides it on
        // success, error or disposal.
        Disposable disposable = Single.fromCallable(() -> importKeystoreWallet(password, keystore))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doFinally(this::hideLoading)
                .subscribe(this::onImportSuccess, this::handleImportError);
        // Tracked so onDestroyView can dispose it before the callbacks reach unbound views.
        disposables.add(disposable);
    }

    /**
     * Both input fields share this handler; the change details are ignored and only the button
     * style is recomputed.
     */
    @OnTextChanged(value = {R.id.et_password, R.id.et_keystore}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void pwdTextChanged(CharSequence s, int start, int before, int count) {
        updateNextStepButton();
    }

    /**
     * Registered in loadData as the title bar's right-icon listener.
     */
    private void onScanClicked(View v) {
        // RxPermissions emits a single Boolean telling whether the camera permission was granted.
        Disposable disposable = permissions.request(Manifest.permission.CAMERA)
                .subscribe(this::onPermissionResult);
        disposables.add(disposable);
    }

    private void onImportSuccess(WalletInfo walletInfo) {
        ToastUtils.showToast(getActivity(), R.string.successfully_imported);
        WalletDetailActivity.start(getContext(), walletInfo.getName(), walletInfo.getEthAddress());
        // getActivity can be null if the fragment was detached while the import ran, so finish is
        // guarded.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private void showLoading(Disposable disposable) {
        showLoading();
    }

    private void onPermissionResult(Boolean granted) {
        if (granted) {
            // The same request code is matched in onActivityResult to pick up the scan result.
            startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 0x2710);
        } else {
            ToastUtils.showToast(getActivity(), R.string.permission_denied);
        }
    }

    private void showErrorDialog(String message) {
        CommonDialog.newInstance(message).show(getFragmentManager(), getClass().getSimpleName());
    }

    /**
     * Any throwable that is not a WalletException, such as the IOException or CipherException
     * declared by importKeystoreWallet, gets the incorrect-keystore message. A WalletException
     * with a code other than 1 shows nothing.
     */
    private void handleImportError(Throwable e) {
        int errorId;
        if (e instanceof WalletException) {
            // only a duplicated wallet (code 1) is reported to the user
            if (((WalletException) e).getCode() != 1) {
                return;
            }
            errorId = R.string.wallet_already_exists;
        } else {
            errorId = R.string.keystore_input_is_incorrect;
        }

        showErrorDialog(getString(errorId));
    }

    private void updateNextStepButton() {
        // All three conditions must hold for the active style; e.g. keystore filled, password
        // empty and agreed still gives the grey style with white text.
        if (mEtPassword.getText().length() > 0 && mEtKeystore.getText().length() > 0 && agreed) {
            nextStep.setBackgroundResource(R.drawable.sp_create_wallet);
            nextStep.setTextColor(getResources().getColor(R.color.c_aa5910));
        } else {
            nextStep.setBackgroundResource(R.drawable.sp_creat_wallet_nextstep_btn);
            nextStep.setTextColor(Color.WHITE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_import_with_keystore;
    }

    @Override
    public void loadData() {
        setTitleRes(R.string.keystore_import);
        // Created here rather than at field level, so loadData must run before any click or scan
        // subscribes.
        disposables = new CompositeDisposable();
        // Bound to this fragment, so permission requests go through its host.
        permissions = new RxPermissions(this);
        setRightIcon(R.drawable.ic_scan, this::onScanClicked);
        // Assigned here, so importKeystoreWallet can only run after loadData.
        walletDao = new WalletRepository();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are read only for the scan request code, a RESULT_OK outcome and non-null data;
        // anything else is ignored.
        if (requestCode == 0x2710 && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Type 1 carries text in result_string, type 2 only triggers a toast, and any other
            // type is ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                // setText fires the bound text watcher, so the next-step button is restyled for
                // the scanned keystore.
                mEtKeystore.setText(result);
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtils.showToast(getActivity(), R.string.wrong_address);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposables != null) {
            // clear disposes every pending import and permission request while leaving the
            // container reusable.
            disposables.clear();
        }
    }
}
