/*
 * Shows one wallet's name and total-assets text from the WalletVo it was started with, and routes
 * each action button to its screen with the wallet address. Change password, export keystore and
 * delete all open VerifyPasswordActivity with the tapped button's id as btnId, which picks the
 * action once the password is checked. Two event-bus subscribers keep the page current: a
 * name-change event updates the shown name, and a delete event closes the page.
 */
package com.soldebex.wallets.features.management;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.eventbus.BindEventBus;
import com.soldebex.wallets.eventbus.Event;
import com.soldebex.wallets.eventbus.EventCode;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.vo.WalletVo;

import org.greenrobot.eventbus.Subscribe;

@BindEventBus
public class WalletActivity extends BaseActivity {
    @BindView(R.id.tv_wallet_name)
    TextView mTvWalletName;
    @BindView(R.id.tv_total_assets)
    TextView mTvTotalAssets;
    private String address;

    public static void start(Context context, WalletVo walletVo) {
        Intent starter = new Intent(context, WalletActivity.class);
        starter.putExtra("vo", walletVo);
        context.startActivity(starter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // Without a WalletVo the views keep their layout text and address stays null, which every
        // button then passes on.
        WalletVo vo = intent.getParcelableExtra("vo");
        if (vo == null) {
            return;
        }
        String walletName = vo.getWalletName();
        String btc = vo.getBtc();
        String address = vo.getAddress();
        this.address = address;
        mTvWalletName.setText(walletName);
        // The total-assets line shows only the btc string.
        mTvTotalAssets.setText(btc);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_management_wallet_detail;
    }

    @OnClick(R.id.tv_address)
    void go2AddressPage() {
        WalletAddressActivity.start(this, address);
    }

    @OnClick(R.id.tv_modify_wallet_name)
    void modifyWalletName() {
        ModifyWalletNameActivity.start(this, address);
    }

    @OnClick(R.id.tv_change_password)
    void changePassword() {
        // This id, the export id and the delete id are the values VerifyPasswordActivity switches
        // on.
        VerifyPasswordActivity.start(this, address, R.id.tv_change_password);
    }

    @OnClick(R.id.tv_export_keystore)
    void exportKeyStore() {
        VerifyPasswordActivity.start(this, address, R.id.tv_export_keystore);
    }

    @OnClick(R.id.tv_delete_wallet)
    void deleteWallet() {
        VerifyPasswordActivity.start(this, address, R.id.tv_delete_wallet);
    }

    /**
     * Event's type argument is erased at run time, so both subscribers receive every posted Event,
     * and the code switch is what picks one. A null payload or an empty name keeps the current
     * name.
     */
    @Subscribe
    public void onWalletNameChanged(Event<Event.WalletNameChanged> event) {
        switch (event.getCode()) {
            case EventCode.WALLET_NAME_CHANGED:
                Event.WalletNameChanged data = event.getData();
                if (data == null) {
                    return;
                }
                String name = data.getName();
                if (TextUtils.isEmpty(name)) {
                    return;
                }

                mTvWalletName.setText(name);
                break;
            default:
        }
    }

    /**
     * VerifyPasswordActivity sends this after a positive delete count, so this page closes instead
     * of showing a wallet that no longer exists.
     */
    @Subscribe
    public void onWalletDelete(Event<Event.WalletDelete> event) {
        switch (event.getCode()) {
            case EventCode.WALLET_DELETE:
                finish();
                break;
            default:
        }
    }
}
