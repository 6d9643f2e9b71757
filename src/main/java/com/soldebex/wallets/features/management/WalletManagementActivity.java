/*
 * Lists the user's named wallets with their asset values and reloads each time the screen resumes.
 * loadWallets zips the stored wallets with a network request built from those same wallets, and
 * buildWalletVos pairs the two by index into WalletVo rows. The rows, plus one extra
 * WalletVo(true) appended at the end, go into a new WalletListAdapter. On any failure only that
 * extra row is shown and the error is logged. Tapping a view-type-1 row opens WalletActivity for
 * it.
 */
package com.soldebex.wallets.features.management;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.WalletApi;
import com.soldebex.wallets.dto.AddressBody;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.WalletAssetDto;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.features.home.WalletListAdapter;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;
import com.soldebex.wallets.vo.WalletVo;
import com.soldebex.wallets.widget.LoadingView;
import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.List;

public class WalletManagementActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;
    private WalletListAdapter adapter;
    private WalletRepository walletStore = new WalletRepository();
    private List<WalletVo> wallets;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * A reply passes only if code is 0 and the list has entries: code 0 with two entries passes
     * the dto on, and code 1 fails with "code != 0". Either error ends in onLoadError.
     */
    private static Single<WalletAssetDto> checkAssetResult(Result<WalletAssetDto> result) {
        if (result.getCode() != 0) {
            return Single.error(new RuntimeException("code != 0"));
        }

        WalletAssetDto dto = result.getData();
        return dto.getList().isEmpty() ?
                Single.error(new RuntimeException("list.size = 0")) :
                Single.just(dto);
    }

    /**
     * The local query, the request and the check all run on io threads; the main-thread hop
     * happens on the zipped chain in loadWallets.
     */
    private Single<WalletAssetDto> loadAssets(Single<List<WalletEntity>> upstream) {
        return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(WalletManagementActivity::fetchAssets)
                .flatMap(WalletManagementActivity::checkAssetResult);
    }

    /**
     * Builds one AddressBody per wallet in list order, which buildWalletVos relies on to match the
     * reply by index. An empty wallet list fails before any request is made.
     */
    private static SingleSource<Result<WalletAssetDto>> fetchAssets(List<WalletEntity> entities) {
        if (entities.isEmpty()) {
            return Single.error(new RuntimeException("no wallet"));
        }
        ArrayList<AddressBody> bodies = new ArrayList<>();
        for (WalletEntity entity : entities) {
            String address = entity.getBtcAddress();
            // A null or empty BTC address is sent as an empty string, so the body never carries
            // null there.
            if (TextUtils.isEmpty(address)) {
                address = "";
            }
            AddressBody body = new AddressBody(entity.getAddress(), address);
            bodies.add(body);
        }

        return ApiClient.getInstance().createService(WalletApi.class).getWalletAssets(bodies);
    }

    // 构建 WalletVo
    private List<WalletVo> buildWalletVos(List<WalletEntity> entities, WalletAssetDto dto) {
        // Entity i is paired with asset entry i, so the reply must hold at least as many entries
        // as there are wallets. For example, entities [A, B] with entries [e0, e1] give A the btc,
        // usd and cny of e0. A shorter reply throws inside the zip and reaches onLoadError.
        List<WalletVo> result = new ArrayList<>();
        List<WalletAssetDto.ListBean> beans = dto.getList();
        for (int i = 0; i < entities.size(); i++) {
            WalletEntity entity = entities.get(i);
            WalletAssetDto.ListBean bean = beans.get(i);
            String btc = bean.getBtc();
            String usd = bean.getUsd();
            String cny = bean.getCny();
            long id = entity.getId();
            String name = entity.getName();
            String address = entity.getAddress();
            WalletVo vo = new WalletVo(name);
            vo.setId(id);
            vo.setAddress(address);
            vo.setBtc(btc);
            vo.setUsd(usd);
            vo.setCny(cny);
            result.add(vo);
        }
        return result;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, WalletManagementActivity.class);
        context.startActivity(starter);
    }

    /**
     * The LoadingView reload button re-runs the whole load.
     */
    private void onReloadClick(View view) {
        loadWallets();
    }

    /**
     * An empty list falls through showWallets, so the adapter gets only the appended extra row.
     */
    private void onLoadError(com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener onItemClickListener, Throwable throwable) {
        ArrayList<WalletVo> list = new ArrayList<>();
        showWallets(onItemClickListener, list);
        Logger.e(throwable, throwable.getMessage());
    }

    /**
     * Appends to the list it is given. After a successful load that list is also stored in
     * wallets, so adapter positions and wallets indices stay aligned.
     */
    private void showWallets(com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener onItemClickListener, List<WalletVo> result) {
        result.add(new WalletVo(true));
        adapter = new WalletListAdapter(this, result);
        adapter.setOnItemClickListener(onItemClickListener);
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * The Disposable only fits doOnSubscribe's consumer type and is ignored.
     */
    private void showLoading(io.reactivex.disposables.Disposable disposable) {
        mLoadingView.loading();
    }

    private void onWalletsLoaded(com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener onItemClickListener, List<WalletVo> entities) {
        this.wallets = entities;
        showWallets(onItemClickListener, entities);
    }

    /**
     * Called from onResume and the reload button; each call replaces the layout manager and, once
     * done, the adapter.
     */
    private void loadWallets() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener listener = new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                int itemViewType = holder.getItemViewType();
                // Only rows of view type 1 navigate; position indexes wallets, the same list the
                // adapter shows.
                switch (itemViewType) {
                    case 1:
                        WalletVo vo = wallets.get(position);
                        // Navigate to 'WalletActivity'
                        WalletActivity.start(WalletManagementActivity.this, vo);
                        break;
                    default:
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        };
        // zipWith subscribes to upstream and to loadAssets(upstream) and combines their results
        // once both have arrived. An error from either side fails the whole chain.
        Single<List<WalletEntity>> upstream = walletStore.getNamedWallets();
        io.reactivex.disposables.Disposable disposable = upstream
                .zipWith(
                        loadAssets(upstream),
                        this::buildWalletVos)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showLoading(d))
                .doFinally(WalletManagementActivity.this::onLoadSuccess)
                .subscribe(entities -> this.onWalletsLoaded(listener, entities),
                        error -> this.onLoadError(listener, error));
        disposables.add(disposable);
    }

    private void onLoadSuccess() {
        mLoadingView.loadSuccess();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleRes(R.string.wallet_management);
        mLoadingView.setReloadClickListener(this::onReloadClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_management;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadWallets();
    }

    /**
     * Cancels a pending load; the next onResume starts a fresh one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (disposables != null) {
            disposables.clear();
        }
    }
}
