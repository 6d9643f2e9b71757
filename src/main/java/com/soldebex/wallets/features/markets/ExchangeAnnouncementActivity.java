/*
 * Shows a paged list of exchange announcements with pull-to-refresh and load-more.
 * refreshAnnouncements resets offset and fetches from the start, while load-more fetches from the
 * current offset. Both requests end in onLoadSuccess or onLoadFailure on the main thread. The
 * announcements list is shared with the adapter, so it is changed in place and followed by
 * notifyDataSetChanged. offset counts the items received so far and is the only paging state.
 */
package com.soldebex.wallets.features.markets;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.MarketApi;
import com.soldebex.wallets.dto.Announcement;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangeAnnouncementActivity extends BaseActivity {
    /**
     * Holds the subscription of the latest request, which onDestroy disposes.
     */
    private Disposable disposable;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private ExchangeAnnouncementAdapter adapter;

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;

    int offset = 0;
    private List<Announcement> announcements = new ArrayList<>();


    private void onReloadClick(View v){
        refreshAnnouncements();
    }

    private void onLoadMore(RefreshLayout refreshLayout){
        loadAnnouncements(false);
    }

    private void loadAnnouncements(boolean refresh) {
        // The request carries just the current offset, for example "0" on refresh or "20" after a
        // first page of 20 items.
        Map<String, String> map = new HashMap<>(2);
        map.put("offset",String.valueOf(offset));
        disposable = ApiClient.getInstance().createService(MarketApi.class).getBulletins(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onLoadSuccess(refresh, result)
                        , e -> onLoadFailure(refresh, e));

    }

    private void onLoadSuccess(boolean refresh, Result result) {
        mLoadingView.loadSuccess();
        List<Announcement> anns = (List<Announcement>) result.getData();
        // Clearing depends on offset, not on the refresh flag: after refreshAnnouncements resets
        // it to 0, the first page replaces the old items, while later pages append.
        if (offset == 0){
            announcements.clear();
        }
        announcements.addAll(anns);
        adapter.notifyDataSetChanged();
        // Worked example: pages of 20, 20 and 5 move offset to 20, 40 and 45. If the cursor total
        // is 45, the third response turns load-more off.
        offset += anns.size();
        if(refresh){
            mSmartRefreshLayout.finishRefresh();
        }else{
            mSmartRefreshLayout.finishLoadMore();
        }
        if(offset == result.getCursor().getTotal()){
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void onLoadFailure(boolean refresh, Throwable e) {
        // A failure also marks load-more as having no more data, then ends whichever animation the
        // request started.
        mLoadingView.loadFailed();
        adapter.notifyDataSetChanged();
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        if(refresh){
            mSmartRefreshLayout.finishRefresh();
        }else{
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    private void onRefresh(RefreshLayout refreshLayout){
        refreshAnnouncements();
    }

    // Shows the loading state and reloads from the first page.
    private void refreshAnnouncements() {
        mLoadingView.loading();
        // offset must be reset before loading, so the request starts from the first item and
        // onLoadSuccess clears the old list.
        offset = 0;
        loadAnnouncements(true);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleRes(R.string.exchange_announcements2);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExchangeAnnouncementAdapter(announcements, this);
        recyclerview.setAdapter(adapter);

        mSmartRefreshLayout.setOnRefreshListener( refreshLayout -> {onRefresh(refreshLayout);});
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {onLoadMore(refreshLayout);});

        mLoadingView.setReloadClickListener(v -> {onReloadClick(v);});
        refreshAnnouncements();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_announcement;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }
}
