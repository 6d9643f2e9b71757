/*
 * Shows a paged list of capital flows in a RecyclerView with pull-to-refresh and load-more. The
 * offset field counts the rows already loaded and is sent with each request. Each response is
 * appended to a list that the adapter shares, and paging stops once the offset reaches the
 * server's total. A refresh resets the offset so the first page replaces the list. The loading
 * view shows progress, errors and a reload button.
 */
package com.soldebex.wallets.features.markets;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.MarketApi;
import com.soldebex.wallets.dto.MoneyFlow;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CapitalFlowActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.loadview)
    LoadingView loadingView;
    /**
     * Number of rows loaded so far, used as the request offset for the next page.
     */
    private int offset = 0;
    private Disposable disposable;
    /**
     * The adapter holds this same list instance, so changes here show up after
     * notifyDataSetChanged.
     */
    private List<MoneyFlow> flows = new ArrayList<>();
    private CapitalFlowAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_capital_flow;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleRes(R.string.capital_flow);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CapitalFlowAdapter(flows);
        recyclerview.setAdapter(adapter);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting first makes the request start from the top and makes onFlowsLoaded
                // clear the old rows.
                offset = 0;
                loadFlows(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the current offset, so it asks for the rows just past those
                // already shown.
                loadFlows(false);
            }

        });
        loadingView.setReloadClickListener(this::onReloadClick);
        loadFlows(true);
    }

    private void onReloadClick(View view) {
        loadFlows(true);
    }

    // Requests the next page of flows starting at the current offset
    private void loadFlows(boolean isFirst) {
        loadingView.loading();
        Map<String, String> map = new HashMap<>();
        map.put("offset", String.valueOf(offset));
        disposable = ApiClient.getInstance().createService(MarketApi.class)
                .getFundFlow(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onFlowsLoaded(isFirst, result), throwable -> onFlowsError(isFirst, throwable));

    }

    private void onFlowsLoaded(boolean isFirst, Result result) {
        // An offset of zero means this response is the first page, so it replaces the list instead
        // of extending it.
        if (offset == 0) {
            flows.clear();
        }
        // Unchecked cast. This endpoint's data must be a list of MoneyFlow.
        List<MoneyFlow> moneyflows = (List<MoneyFlow>) result.getData();
        flows.addAll(moneyflows);
        adapter.notifyDataSetChanged();
        // For example, pages of 20 and then 20 rows move the offset from 0 to 20 to 40.
        offset += moneyflows.size();
        if (isFirst) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        // With a total of 45, pages of 20, 20 and 5 bring the offset to exactly 45, and load-more
        // is then turned off.
        if (offset == result.getCursor().getTotal()) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }

        loadingView.loadSuccess();

    }

    private void onFlowsError(boolean isFirst, Throwable throwable) {
        loadingView.loadFailed();
        adapter.notifyDataSetChanged();
        // After an error load-more is turned off, so only a refresh or reload requests again.
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        if (isFirst) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
