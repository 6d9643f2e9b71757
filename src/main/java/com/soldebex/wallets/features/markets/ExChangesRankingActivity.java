/*
 * Shows a paged list of exchange rankings in a RecyclerView with pull-to-refresh and load-more.
 * The offset field counts the rows already held, and every request sends it. Each reply appends
 * its rows to the exchanges list that the adapter displays and advances offset by the number of
 * rows received. Refresh resets offset to zero so that the next reply replaces the list, and
 * load-more stops once offset equals the total reported by the reply's cursor.
 */
package com.soldebex.wallets.features.markets;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.MarketApi;
import com.soldebex.wallets.dto.ExchangeRanking;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExChangesRankingActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * The number of rows already loaded, which is also where the next page starts. Zero means the
     * next reply replaces the list.
     */
    private int offset = 0;
    private ExChangesRankingAdapter adapter;
    /**
     * The same list instance is handed to the adapter, which is notified after each change.
     */
    private List<ExchangeRanking> exchanges = new ArrayList<>();
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.loadview)
    LoadingView loadingView;
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchanges_ranking;
    }

    private void onReloadClick(View view) {
        // Passes true, but offset is not reset, so the retry continues from the current position.
        loadExchanges(true);
    }

    private void loadExchanges(boolean isRefresh) {
        loadingView.loading();
        Map<String, String> params = new HashMap<>(2);
        params.put("offset", String.valueOf(offset));
        // isRefresh travels with the request so that the matching indicator, refresh or load-more,
        // is finished.
        disposables.add(ApiClient.getInstance().createService(MarketApi.class).getExchangeRanking(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> onExchangesLoaded(isRefresh, r), t -> onExchangesError(isRefresh, t)));
    }

    private void onExchangesLoaded(boolean isRefresh, Result<List<ExchangeRanking>> result) {
        List<ExchangeRanking> exchangeRankings = result.getData();
        // Clearing only when offset is zero lets a refresh replace the list while load-more
        // appends to it.
        if (offset == 0) exchanges.clear();
        exchanges.addAll(exchangeRankings);
        adapter.notifyDataSetChanged();
        offset += exchangeRankings.size();
        if (isRefresh) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        // For example, with a total of 45 and 20 rows per reply, offset goes 0, 20, 40, 45, and
        // load-more is then switched off.
        if (offset == result.getCursor().getTotal()) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        loadingView.loadSuccess();
    }

    private void onExchangesError(boolean isRefresh, Throwable t) {
        loadingView.loadFailed();
        adapter.notifyDataSetChanged();
        // Any failure also switches load-more off, even when the failed request was a refresh.
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        if (isRefresh) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleRes(R.string.exchanges_ranking_title);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExChangesRankingAdapter(exchanges, this);
        recyclerview.setAdapter(adapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before loading so that the reply clears the list.
                offset = 0;
                loadExchanges(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadExchanges(false);
            }
        });
        loadingView.setReloadClickListener(this::onReloadClick);
        loadExchanges(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }
}
