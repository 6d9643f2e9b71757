/*
 * Asks for a wallet's password before one of three actions picked by the btnId extra: exporting
 * the keystore, changing the password, or deleting the wallet. initData reads the address and
 * btnId, sets the title, and loads the stored wallet on an io thread; showWallet then records its
 * keystore file name and hint. Confirm decrypts that keystore with the typed password off the main
 * thread, and a success goes to onVerified, which opens the matching screen or deletes the wallet.
 * All background work is held in one CompositeDisposable that onStop clears.
 */
package com.soldebex.wallets.features.management;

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
import com.soldebex.wallets.chain.eth.WalletManager;
import com.soldebex.wallets.eventbus.Event;
import com.soldebex.wallets.eventbus.EventCode;
import com.soldebex.wallets.eventbus.EventBusUtils;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;
import com.soldebex.wallets.util.ToastUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Single;

import java.io.IOException;

import org.web3j.crypto.CipherException;

public class VerifyPasswordActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    private String address;
    private String keystoreFileName;
    /**
     * Keystore text read by the latest exportKeystore call; onVerified hands it to
     * ExportKeystoreActivity. It is written before the password check, so it holds the file
     * content even after a failed attempt.
     */
    private String exportedKeystore;
    /**
     * Entity from the initial lookup; deleteWallet does nothing while it is still null.
     */
    private WalletEntity wallet;
    private WalletRepository walletStore = new WalletRepository();
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Integer.MAX_VALUE matches none of the cases below, so without a valid extra no title is set
     * and a correct password triggers no action.
     */
    private int btnId = Integer.MAX_VALUE;

    /**
     * Runs on an io thread. A wrong password makes the import throw, and the error goes to
     * showWrongPassword instead of a return value, so any value that is returned is true.
     */
    private Boolean exportKeystore(String password) throws IOException, CipherException {
        // 先解析keystore，后检验密码是否正确
        exportedKeystore = WalletManager.readWalletFileContent(keystoreFileName);
        WalletManager.importWalletFromKeystore(password, exportedKeystore);
        return true;
    }

    /**
     * WalletActivity passes the id of the tapped button as btnId, so the id doubles as the action
     * selector here.
     */
    public static void start(Context context, String address, int btnId) {
        Intent starter = new Intent(context, VerifyPasswordActivity.class);
        starter.putExtra("address", address);
        starter.putExtra("btnId", btnId);
        context.startActivity(starter);
    }

    private void showWallet(WalletEntity entity) {
        if (entity == null) {
            return;
        }

        wallet = entity;
        String hint = entity.getHint();
        // exportKeystore reads the keystore from the file of this stored name; confirm stays inert
        // until this is set.
        keystoreFileName = entity.getFileName();
        mEtContent.setHint(hint);
    }

    /**
     * The Disposable is taken only to fit doOnSubscribe's consumer type and is ignored.
     */
    private void showLoading(io.reactivex.disposables.Disposable d) {
        showLoading();
    }

    /**
     * result is the count from WalletRepository.deleteWallet, and any positive count is a success.
     * The WALLET_DELETE event makes WalletActivity, which opened this screen, finish too.
     */
    private void handleDeleteResult(Integer result) {
        if (result > 0) {
            ToastUtils.showToast(this, R.string.success);
            EventBusUtils.sendEvent(new Event<>(EventCode.WALLET_DELETE, new Event.WalletDelete()));
            finish();
        } else {
            ToastUtils.showToast(this, R.string.fail);
        }
    }

    /**
     * The export and change-password cases break to the finish call below, while the delete and
     * default cases return and leave the screen open.
     */
    private void onVerified(String password, Boolean result) {
        if (!result) {
            ToastUtils.showToast(this, R.string.wrong_password);
            return;
        }

        switch (btnId) {
            case R.id.tv_export_keystore:
                // navigate to 'ExportKeystoreActivity'
                ExportKeystoreActivity.start(this, exportedKeystore);
                break;
            case R.id.tv_change_password:
                ChangePasswordActivity.start(this, address, password, keystoreFileName);
                break;
            // For deletion, deleteWallet runs the removal of the loaded wallet.
            case R.id.tv_delete_wallet:
                // the activity is closed once the deletion has succeeded
                deleteWallet();
                return;
            default:
                return;
        }
        finish();
    }

    private void showFailure(Throwable throwable) {
        ToastUtils.showToast(this, R.string.fail);
    }

    private void showWrongPassword(Throwable throwable) {
        ToastUtils.showToast(this, R.string.wrong_password);
    }

    private static void logError(Throwable throwable) {
        Logger.e(throwable, throwable.getMessage());
    }

    /**
     * The repository delete runs on an io thread and its count reaches handleDeleteResult on the
     * main thread, while a thrown error shows the generic failure toast. Unlike confirm, no
     * loading indicator is shown.
     */
    private void deleteWallet() {
        if (wallet == null) {
            return;
        }
        io.reactivex.disposables.Disposable disposable = Single.fromCallable(this::deleteWalletEntity)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleDeleteResult, this::showFailure);
        disposables.add(disposable);
    }

    private Integer deleteWalletEntity() {
        return walletStore.deleteWallet(wallet);
    }

    private WalletEntity loadWallet() {
        return walletStore.getWalletByAddress(address);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        address = intent.getStringExtra("address");
        // The fallback Integer.MAX_VALUE is also used when the extra is absent.
        btnId = intent.getIntExtra("btnId", Integer.MAX_VALUE);
        switch (btnId) {
            case R.id.tv_change_password:
                setTitleRes(R.string.change_password);
                break;
            case R.id.tv_delete_wallet:
                setTitleRes(R.string.delete_wallet);
                break;
            case R.id.tv_export_keystore:
                setTitleRes(R.string.export_keystore);
                break;
            default:
                break;
        }

        // A failed lookup is only logged; keystoreFileName stays unset and confirm does nothing.
        io.reactivex.disposables.Disposable disposable = Single.fromCallable(this::loadWallet)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::showWallet, VerifyPasswordActivity::logError);
        disposables.add(disposable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_password;
    }

    /**
     * Taps before showWallet has set keystoreFileName are ignored.
     */
    @OnClick(R.id.tv_confirm)
    void confirm() {
        if (TextUtils.isEmpty(keystoreFileName)) {
            return;
        }

        // The text is read here on the main thread, before the work moves to io.
        String password = mEtContent.getText().toString();
        io.reactivex.disposables.Disposable disposable = Single.fromCallable(() -> this.exportKeystore(password))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showLoading(d))
                .doFinally(this::hideLoading)
                .subscribe(result -> onVerified(password, result), this::showWrongPassword);
        disposables.add(disposable);
    }

    /**
     * clear, unlike dispose, keeps the container usable, so work started after the screen returns
     * is still tracked. A cancelled confirm still runs hideLoading through doFinally.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Keeps confirm disabled while the field is empty and re-checks it after every edit.
     */
    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChanged() {
        String string = mEtContent.getText().toString();
        mTvConfirm.setEnabled(string.length() > 0);
    }
}
