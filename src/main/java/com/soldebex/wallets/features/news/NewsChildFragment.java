/*
 * Fills a category page with a header and paged articles through two chained requests.
 * loadData(boolean) fetches the Category, onCategoryLoaded resets the shared items list to just
 * that header and starts loadPage, and onDataLoaded appends the returned articles, advances offset
 * and ends the refresh or load-more spinner. Load-more calls loadPage alone with the current
 * offset, so the header is not fetched again. The overriding loadData() must run first, since it
 * creates the adapter that the callbacks notify, and its autoRefresh() starts the first load.
 */
package com.soldebex.wallets.features.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.NewsApi;
import com.soldebex.wallets.dto.Article;
import com.soldebex.wallets.dto.Category;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.ScreenUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsChildFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private NewsChildAdaper adapter;
    /**
     * Kept across requests: "fields" and "thumb_image_size" are set on each full load, and
     * "offset" is written before each article request.
     */
    private Map<String, String> queryParams = new HashMap<>();
    /**
     * Number of articles held in items, not counting the header; it is sent as the next request's
     * offset.
     */
    private int offset = 0;

    /**
     * The same list object is handed to the adapter, so changes here show after
     * notifyDataSetChanged.
     */
    private List<Object> items = new ArrayList<>();

    public static NewsChildFragment newInstance(String categoryGuid) {
        NewsChildFragment newsChildFragment = new NewsChildFragment();
        Bundle bundle = new Bundle();
        // The guid is stored under "str" and read back by both requests through getArguments().
        bundle.putString("str", categoryGuid);
        newsChildFragment.setArguments(bundle);
        return newsChildFragment;
    }


    private static void logError(Throwable e) {
        Logger.d(e.toString());
    }


    /**
     * 加载分类
     */
    private void loadData(boolean isRefresh) {
        queryParams.put("fields", "authors;thumb_image;number_of_reads;v_tags");
        // Thumbnails are requested at 100 by 80 dp, converted to pixels for this screen.
        String thumb_image_size = ScreenUtils.toPairKey(ScreenUtils.dp2px(getContext(), 100), ScreenUtils.dp2px(getContext(), 80));
        queryParams.put("thumb_image_size", thumb_image_size);

        // The header image is requested at the full screen width by 165 dp, both in pixels.
        ApiClient.getInstance()
                .createService(NewsApi.class)
                .getCategoryDetail(getArguments().getString("str"), ScreenUtils.toPairKey(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.dp2px(getActivity(), 165)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    onCategoryLoaded(isRefresh, result);

                }, e -> {
                    logError(e);
                    onLoadError(isRefresh, e);
                });
    }

    /**
     * 请求
     */

    private void loadPage(boolean isRefresh) {

        ApiClient.getInstance()
                .createService(NewsApi.class)
                .getCategoryArticles(getArguments().getString("str"), queryParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    onDataLoaded(isRefresh, result);
                }, e -> onLoadError(isRefresh, e));
    }

    private void onCategoryLoaded(boolean isRefresh, Result<Category> result) {
        // The list is emptied here, but the adapter is told only when the articles request ends,
        // whether it succeeds or fails.
        items.clear();
        offset = 0;
        Category category = result.getData();
        items.add(category);
        queryParams.put("offset", String.valueOf(offset));
        // The flag is passed through so the matching finishRefresh() or finishLoadMore() branch runs
        // when articles arrive.
        loadPage(isRefresh);
    }

    private void onDataLoaded(boolean isRefresh, Result<List<Article>> result) {
        items.addAll(result.getData());
        //更新列表
        adapter.notifyDataSetChanged();
        // With offset 0 and 20 articles returned, offset becomes 20 and the next load-more sends
        // "20".
        offset = offset + result.getData().size();
        if (isRefresh) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        // Reaching the cursor total, or an empty page before it, ends paging. For example, 20
        // loaded of a total of 20 ends it.
        if (offset >= result.getCursor().getTotal() || result.getData().isEmpty()) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();

        }


    }

    /**
     * Failures take the same finishRefresh()/finishLoadMore() branch as success, keyed by the same
     * flag. items is left as it was.
     */
    private void onLoadError(boolean isRefresh, Throwable throwable) {

        // After a failed article request that followed a refresh, this shows the list as it
        // stands, for instance only the new header.
        adapter.notifyDataSetChanged();
        if (isRefresh) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void loadData() {
        // Creates the adapter over items and wires pull-to-refresh to a full reload and load-more
        // to the next article page.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NewsChildAdaper(getContext(), items);
        mRecyclerView.setAdapter(adapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page of articles after those shown; the header stays.
                queryParams.put("offset", String.valueOf(offset));
                loadPage(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                offset = 0;
                loadData(true);
            }
        });
        // autoRefresh() leads to onRefresh, which performs the first full load.
        mSmartRefreshLayout.autoRefresh();  //开始刷新
    }
}
