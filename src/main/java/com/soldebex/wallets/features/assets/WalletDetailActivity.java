/*
 * Shows one wallet's total assets and its coin list, loaded from the server for the wallet address
 * passed in the starting Intent. initData reads the extras and starts loadDetail, which builds the
 * request body from the locally stored wallet on an io thread, calls the API, and hands the result
 * back on the main thread to onDetailLoaded or onLoadError. Both paths end in refreshAmounts,
 * which writes either the cached totals or masks, depending on a hide toggle that is also
 * persisted. Event bus handlers close the screen when the wallet is deleted and update the shown
 * name when it is renamed.
 */
package com.soldebex.wallets.features.assets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.WalletApi;
import com.soldebex.wallets.dto.AddressBody;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.WalletDetailDto;
import com.soldebex.wallets.eventbus.BindEventBus;
import com.soldebex.wallets.eventbus.Event;
import com.soldebex.wallets.eventbus.EventCode;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.features.management.WalletActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;
import com.soldebex.wallets.util.PrefsHelper;
import com.soldebex.wallets.vo.WalletVo;
import com.soldebex.wallets.widget.LoadingView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@BindEventBus
public class WalletDetailActivity extends BaseActivity {
    @BindView(R.id.tv_wallet_name)
    TextView mTvWalletName;
    @BindView(R.id.tv_total_assets)
    TextView mTvTotalAssets;
    @BindView(R.id.tv_legal_tender)
    TextView mTvLegalTender;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;
    private String walletName;
    private String address;
    private WalletRepository walletDao = new WalletRepository();
    private Disposable disposable;
    private CoinAdapter coinAdapter;
    private WalletDetailDto walletDetail;
    private List<WalletDetailDto.CoinDto> coinList;
    @BindView(R.id.iv_hide_show)
    ImageView mIvHideShow;
    /**
     * Totals keep their defaults "0" and "0.00" until a successful load; a failed load redraws
     * these or the last loaded values.
     */
    private String btcTotal = "0";
    private String usdTotal = "0.00";

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an Intent nothing is bound or loaded, so the screen stays as inflated.
        if (intent == null) return;
        // Restore the hide toggle before any load so that refreshAmounts, which reads the view's
        // selected state, masks or shows amounts as the user last chose.
        mIvHideShow.setSelected(PrefsHelper.isWalletDetailAssetHidden());

        walletName = intent.getStringExtra("walletName");
        address = intent.getStringExtra("address");

        // Update wallet name label.
        mTvWalletName.setText(walletName);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The loading view starts in its loading state; its reload button re-runs loadDetail after
        // a failure.
        mLoadingView.loading();
        mLoadingView.setReloadClickListener(this::onReloadClick);

        loadDetail();
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }


    public static void start(Context context, String walletName, String address) {
        Intent starter = new Intent(context, WalletDetailActivity.class);
        starter.putExtra("walletName", walletName);
        starter.putExtra("address", address);
        context.startActivity(starter);
    }

    private void onReloadClick(View v) {
        loadDetail();
    }

    private void onDetailLoaded(Result<WalletDetailDto> result) {
        // A nonzero code counts as failure: totals are redrawn from their current values and the
        // list is left as it was.
        if (result.code != 0) {
            refreshAmounts();
            mLoadingView.loadFailed();
            return;
        }
        mLoadingView.loadSuccess();
        walletDetail = result.getData();
        final WalletDetailDto.TotalBean total = walletDetail.getTotal();
        // Update wallet assets.
        btcTotal = total.getBtc();
        usdTotal = total.getUsd();
        refreshAmounts();
        // The same list object backs the new adapter and the click handler, so a clicked position
        // indexes straight into it.
        coinList = walletDetail.getList();
        showCoins(coinList);

    }

    private void onLoadError(Throwable throwable) {
        refreshAmounts();
        mLoadingView.loadFailed();
    }

    private void showCoins(List<WalletDetailDto.CoinDto> list) {
        // Refresh coin list of wallet detail.
        coinAdapter = new CoinAdapter(this, R.layout.item_currency_list, list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(coinAdapter);
        coinAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                WalletDetailDto.CoinDto coinDto = coinList.get(position);
                // Jump to coin detail page.
                CoinDetailActivity.start(WalletDetailActivity.this, address, coinDto, false);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void loadDetail() {
        // The callable reads the wallet from the local repository, so it runs with the request on
        // the io scheduler; any exception from that read or from the request reaches onLoadError
        // on the main thread. The disposable is kept so onDestroy can cancel a pending load.
        disposable = Single.fromCallable(this::buildRequestBody)
                .flatMap(WalletDetailActivity::requestDetail)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onDetailLoaded,
                        this::onLoadError);
    }

    /**
     * Creates the API service on each call and returns its Single, which flatMap subscribes to on
     * the io thread.
     */
    private static SingleSource<Result<WalletDetailDto>> requestDetail(AddressBody body) {
        WalletApi walletApi = ApiClient.getInstance().createService(WalletApi.class);
        return walletApi.getWalletDetail(body);
    }

    @OnClick(R.id.iv_hide_show)
    public void switchShown(View v) {
        // Flip the selection first, since refreshAmounts reads it and saves it as the new hidden
        // preference.
        v.setSelected(!v.isSelected());
        refreshAmounts();
    }

    private void refreshAmounts() {
        boolean hidden = mIvHideShow.isSelected();
        // The preference is written on every refresh, including the failure paths, so it follows
        // the toggle's current state.
        PrefsHelper.setWalletDetailAssetHidden(hidden);
        if (hidden) {
            mTvTotalAssets.setText("********");
            mTvLegalTender.setText("***");
        } else {
            mTvTotalAssets.setText(btcTotal);
            mTvLegalTender.setText(usdTotal);
        }
    }

    private AddressBody buildRequestBody() {
        final WalletEntity wallet = walletDao.getWalletByAddress(address);
        String btcAddress = wallet.getBtcAddress();
        // A wallet without a stored bitcoin address sends an empty string instead of null.
        if (TextUtils.isEmpty(btcAddress)) btcAddress = "";
        return new AddressBody(address, btcAddress);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_detail;
    }

    /**
     * 进入钱包管理界面
     */
    @OnClick(R.id.tv_wallet_manage)
    void go2WalletManagementPage() {
        WalletVo walletVo = new WalletVo();
        walletVo.setAddress(address);
        walletVo.setWalletName(walletName);
        // Passes the btc total as last shown, which is still "0" if no load has succeeded yet.
        walletVo.setBtc(btcTotal);
        WalletActivity.start(this, walletVo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Subscribe
    public void onWalletDelete(Event<Event.WalletDelete> event) {
        // Both handlers take the same erased Event class, so each is called for every Event
        // posted; the code check filters out the other kind.
        if (event.getCode() != EventCode.WALLET_DELETE) return;
        finish();
    }

    @Subscribe
    public void onWalletNameChanged(Event<Event.WalletNameChanged> event) {
        if (event.getCode() != EventCode.WALLET_NAME_CHANGED) return;
        Event.WalletNameChanged data = event.getData();
        // Null data or an empty name leaves the label unchanged.
        if (data == null) return;
        String name = data.getName();
        if (TextUtils.isEmpty(name)) return;
        mTvWalletName.setText(name);
    }
}
