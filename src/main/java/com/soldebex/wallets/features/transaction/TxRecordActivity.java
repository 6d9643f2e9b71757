/*
 * Shows the user's transaction history across every named wallet as a paged list with
 * pull-to-refresh and load-more. Each load reads the wallets from WalletRepository and joins their
 * addresses into one request body. It calls the transactions endpoint, then on the main thread
 * checks the result code, appends mapped TxRecordVo rows to records and closes the refresh-layout
 * state that started it. records and pageIndex are shared by all loads: refreshRecords resets both
 * before loading, while load-more keeps them and appends. Tapping a row opens
 * TxRecordDetailActivity for that row's hash.
 */
package com.soldebex.wallets.features.transaction;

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
import com.soldebex.wallets.dto.AddressRequestBody;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.TxAllRecordDto;
import com.soldebex.wallets.exceptions.ApiException;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;
import com.soldebex.wallets.util.ToastUtils;
import com.soldebex.wallets.vo.TxRecordVo;
import com.soldebex.wallets.widget.LoadingView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TxRecordActivity extends BaseActivity {
    @BindView(R.id.refresh_layout) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.loading_view) LoadingView mLoadingView;

    private TxRecordAdapter recordAdapter;
    /**
     * Holds every in-flight load so onDestroy can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Backing list for the adapter; item clicks read rows from it by position, so its order must
     * match what is drawn.
     */
    private ArrayList<TxRecordVo> records = new ArrayList<>();
    private WalletRepository walletStore = new WalletRepository();
    /**
     * Number of successful loads since the last refresh, sent as the request offset: the first
     * load sends 0 and the next load-more sends 1.
     */
    private int pageIndex = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, TxRecordActivity.class);
        context.startActivity(intent);
    }

    private void onReloadClick(View view) {
        refreshRecords();
    }

    /**
     * Runs inside doOnSuccess, so throwing here turns a non-zero code into an error delivered to
     * onRecordsFailed instead of onRecordsLoaded.
     */
    private static void checkResult(Result result) {
        if (result.code != 0) {
            throw new ApiException(result.code, "result.code != 0");
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Passing false makes the handlers close the load-more state rather than the refresh
        // state.
        loadRecords(false);
    }

    /**
     * isRefresh is carried into both handlers so each knows which refresh-layout call ends this
     * load. The subscription is kept in disposables so onDestroy can cancel it.
     */
    private void loadRecords(boolean isRefresh) {
        // An empty wallet list, a failed request and a non-zero result code all end in
        // onRecordsFailed, since checkResult throws after observeOn has moved delivery to the main
        // thread.
        Disposable disposable = walletStore.getNamedWallets()
                .flatMap(this::requestRecords)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(TxRecordActivity::checkResult)
                .subscribe(result -> onRecordsLoaded(isRefresh, result),
                        e -> onRecordsFailed(isRefresh, e));
        disposables.add(disposable);
    }

    private SingleSource<Result<TxAllRecordDto>> requestRecords(List<WalletEntity> wallet2s) {
        // With no wallets there is nothing to query, so the chain fails and onRecordsFailed shows
        // the no-data toast.
        if (wallet2s.isEmpty()) {
            return Single.error(new RuntimeException("no wallet"));
        }

        // all addresses of all wallets, joined with "-"
        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        // For wallets (a1 with BTC address b1) and (a2 with none) the loop builds "a1-b1-a2". The
        // separator goes before every wallet but the first, and an empty BTC address adds nothing.
        for (WalletEntity wallet2 : wallet2s) {
            String address = wallet2.getAddress();
            String btcAddress = wallet2.getBtcAddress();
            if (isFirst) {
                isFirst = false;
            } else {
                builder.append("-");
            }
            builder.append(address);
            if (!TextUtils.isEmpty(btcAddress)) {
                builder.append("-")
                        .append(btcAddress);
            }
        }
        String addresses = builder.toString();
        AddressRequestBody requestBody = new AddressRequestBody(addresses);
        // Asks for 10 records per page, with the number of pages already loaded as the offset.
        requestBody.setLimit(String.valueOf(10));
        requestBody.setOffset(String.valueOf(pageIndex));
        WalletApi walletApi = ApiClient.getInstance().createService(WalletApi.class);
        return walletApi.getAllTransactions(requestBody);
    }

    private void onRecordsLoaded(boolean isRefresh, Result<TxAllRecordDto> result) {
        mLoadingView.loadSuccess();
        // Counted before the rows are read, so the next load-more asks for the following page.
        pageIndex++;
        TxAllRecordDto recordDto = result.getData();
        List<TxAllRecordDto.ListBean> list = recordDto.getList();
        ArrayList<TxRecordVo> vos = new ArrayList<>();
        for (TxAllRecordDto.ListBean bean : list) {
            TxRecordVo vo = bean.transform();
            vos.add(vo);
        }
        // Appends rather than replaces; a refresh empties records first, so after a refresh this
        // holds the first page alone.
        records.addAll(vos);
        recordAdapter.notifyDataSetChanged();
        // More data exists while records holds fewer rows than the server total. With total 25 and
        // pages of 10, 10 and 5, the first two loads leave load-more open and the third (25, not
        // below 25) marks no more data.
        int total = recordDto.getPage().getTotal();
        if (isRefresh) {
            if (records.size() < total) {
                mRefreshLayout.finishRefresh();
            } else {
                // A refresh that already holds every record also closes load-more, so the footer
                // reports no more data.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (records.size() < total) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void onRecordsFailed(boolean isRefresh, Throwable e) {
        // Clears the loading overlay, shows a toast, and closes whichever layout state started the
        // load so its spinner stops.
        mLoadingView.loadSuccess();
        ToastUtils.showToast(this, "No data！");
        Logger.e(e, e.getMessage());
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        refreshRecords();
    }

    /**
     * Shared by the first load, pull-to-refresh and the loading view's reload button.
     */
    private void refreshRecords() {
        pageIndex = 0;
        records.clear();
        // The adapter is told the list is empty before the request, so old rows aren't shown or
        // clicked while it runs.
        recordAdapter.notifyDataSetChanged();
        loadRecords(true);
    }

    private void initRecycler() {
        // The adapter is given records itself, which every load fills, so notifyDataSetChanged is
        // enough to show new rows.
        recordAdapter = new TxRecordAdapter(this,
                R.layout.item_transaction_record, records);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position matches an index in records because the adapter draws from that same
                // list.
                TxRecordVo txRecordVo = records.get(position);
                String txHash = txRecordVo.getTxHash();
                TxRecordDetailActivity.start(TxRecordActivity.this, txHash);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleRes(R.string.transaction_record);
        // Must run before refreshRecords, which calls notifyDataSetChanged on the adapter created
        // here.
        initRecycler();
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mLoadingView.setReloadClickListener(this::onReloadClick);
        refreshRecords();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tx_records;
    }

    /**
     * Cancels pending loads when the screen is destroyed, so late results don't update its views.
     * A screen that only stops (a detail opened, the app left) keeps loading when it comes back.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
