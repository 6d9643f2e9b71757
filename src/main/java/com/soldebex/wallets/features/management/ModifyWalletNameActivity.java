/*
 * Renames the wallet found by the address extra. initData loads the wallet on the io scheduler
 * and, if it is found, keeps its id and shows the current name as the field's hint; until then
 * walletId stays -1 and confirm does nothing. Confirm checks on io that no wallet already has the
 * new name, updates the name by id, and then on the main thread shows a toast, posts
 * WALLET_NAME_CHANGED with the name and closes. A taken name throws WalletException, which shows
 * the existed toast and leaves the screen open.
 */
package com.soldebex.wallets.features.management;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soldebex.wallets.R;
import com.soldebex.wallets.eventbus.Event;
import com.soldebex.wallets.eventbus.EventCode;
import com.soldebex.wallets.eventbus.EventBusUtils;
import com.soldebex.wallets.exceptions.WalletException;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.persistence.WalletRepository;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.util.ToastUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class ModifyWalletNameActivity extends BaseActivity {

    @BindView(R.id.et_wallet_name)
    EditText mEtWalletName;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    private WalletRepository walletStore = new WalletRepository();
    private String address;
    // 钱包id
    private long walletId = -1;

    /**
     * onStop calls clear, not dispose, so the container stays usable and a rename after returning
     * to the screen can still be added.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Activity context, String address) {
        Intent intent = new Intent(context, ModifyWalletNameActivity.class);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }


    private void showWallet(WalletEntity wallet) {
        if(wallet == null) {
            return;
        }
        walletId = wallet.getId();
        String name = wallet.getName();
        mEtWalletName.setHint(name);
    }

    private void showRenameResult(String name, Boolean success) {
        ToastUtils.showToast(this, success? R.string.success : R.string.existed);
        EventBusUtils.sendEvent(new Event<Event.WalletNameChanged>(EventCode.WALLET_NAME_CHANGED, new Event.WalletNameChanged(name)));
        finish();
    }

    /**
     * Every rename failure, a duplicate name included, shows the existed message, and nothing is
     * logged.
     */
    private void showError(Throwable e) {
        ToastUtils.showToast(this, R.string.existed);
    }

    private static void logError(Throwable e) {
        Logger.e(e, e.getMessage());
    }

    /**
     * Looks up the wallet by address.
     */
    private WalletEntity loadWallet() {
        return walletStore.getWalletByAddress(address);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleRes(R.string.wallet_name);
        Intent intent = getIntent();
        if(intent == null ) {
            return;
        }
        address = intent.getStringExtra("address");
        Disposable disposable = Single.fromCallable(() -> loadWallet())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wallet -> showWallet(wallet), e -> logError(e));
        disposables.add(disposable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @OnClick(R.id.tv_confirm)
    void modifyWalletName(){
        String name = mEtWalletName.getText().toString();
        // Example: an empty field, or a tap before the lookup has set walletId, returns without
        // any message.
        if(TextUtils.isEmpty(name) || walletId == -1) {
            return;
        }
        Disposable disposable = Single.fromCallable(() -> renameWallet(name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> showRenameResult(name, ok), e -> showError(e));
        disposables.add(disposable);
    }

    private Boolean renameWallet(String walletName) {
        // The name check and the update are separate calls on the io thread; the update runs only
        // when no wallet with that name was found.
        WalletEntity walletByName = walletStore.getWalletByName(walletName);
        if(walletByName != null) { // 钱包名已经存在
            throw new WalletException(1);
        }
        walletStore.updateName(walletId, walletName);
        return true;
    }

    @OnTextChanged(value=R.id.et_wallet_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onNameChanged() {
        String name = mEtWalletName.getText().toString();
        // Enables confirm for any non-empty text, even before walletId is known, so
        // modifyWalletName still checks both.
        if(name.length()> 0) {
            mTvConfirm.setEnabled((true));
        }else {
            mTvConfirm.setEnabled((false));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing drops pending load and rename results, so no toast, event or finish runs after
        // the screen stops.
        if(disposables != null) {
            disposables.clear();
        }
    }

}
