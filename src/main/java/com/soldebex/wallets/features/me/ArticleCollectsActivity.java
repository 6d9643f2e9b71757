/*
 * Lists the user's collected posts with pull-to-refresh and load-more paging. loadData sends the
 * current offset to the collects endpoint off the main thread and handles the reply on it.
 * onDataLoaded appends rows and sets offset to the item count, so the next load-more asks for the
 * following page. The adapter shares the articles list, and the loading view, empty-state text and
 * refresh layout are updated after both success and failure.
 */
package com.soldebex.wallets.features.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.CommunityApi;
import com.soldebex.wallets.dto.CollectArticle;
import com.soldebex.wallets.dto.PhpResult;
import com.soldebex.wallets.exceptions.PhpThrowable;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.features.news.ArticleContentActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.ToastUtils;
import com.soldebex.wallets.widget.LoadingView;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleCollectsActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.loadview)
    LoadingView loadingView;
    @BindView(R.id.tv_no_artcle)
    TextView mTvNoArticle;
    /**
     * Shared by reference with the adapter, so rows change by mutating this list and then
     * notifying the adapter.
     */
    List<CollectArticle> articles = new ArrayList<>();
    private ArticleCollectAdapter adapter;
    private Disposable disposable;
    /**
     * Number of rows already held; it is sent as the paging offset.
     */
    private int offset = 0;

    public static void start(Context context) {
        Intent starter = new Intent(context, ArticleCollectsActivity.class);
        context.startActivity(starter);

    }

    private void onReloadClick(View view) {
        loadData(true);
    }

    /**
     * Keeps the subscription in disposable so onDestroy can dispose it.
     */
    private void loadData(boolean isRefresh) {
        loadingView.loading();
        Map<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset));
        // Asks only for collected posts, starting at offset.
        params.put("subtype", "post");
        disposable = ApiClient.getInstance().createService(CommunityApi.class)
                .listCollects(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(posts -> onDataLoaded(isRefresh, posts), new PhpThrowable() {
                    @Override
                    public void onError(Throwable t) {
                        // A failed refresh empties the list, so paging starts again from 0, and
                        // shows the empty-state text. A failed load-more keeps the rows already
                        // shown and ends the load-more.
                        if (isRefresh) {
                            articles.clear();
                            offset = 0;
                            adapter.notifyDataSetChanged();
                            mSmartRefreshLayout.finishRefresh();

                            mTvNoArticle.setVisibility(articles.size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                        // A reply that Gson cannot parse is treated as having no articles: the
                        // loading view shows success and a toast appears instead of the failure
                        // state.
                        if (t instanceof JsonSyntaxException) {
                            loadingView.loadSuccess();
                            ToastUtils.showToast(ArticleCollectsActivity.this, R.string.no_artcle);
                        } else {
                            loadingView.loadFailed();
                        }
                    }
                });
    }

    private void onDataLoaded(boolean isRefresh, PhpResult result) {
        // offset is 0 on the first load and after a refresh, so old rows are dropped only then; a
        // load-more appends.
        if (offset == 0) {
            articles.clear();
        }
        articles.addAll((Collection) result.getData());
        adapter.notifyDataSetChanged();
        // Example: with 10 rows held and 10 more returned, offset becomes 20 for the next request.
        offset = adapter.getItemCount();
        if (isRefresh) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        // With a cursor total of 20, the load that brings the count to exactly 20 turns off
        // further load-more.
        if (offset == result.getCursor().getTotal()) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The empty-state text shows only when no rows remain.
        mTvNoArticle.setVisibility(articles.size() == 0 ? View.VISIBLE : View.GONE);
        loadingView.loadSuccess();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleRes(R.string.article_collection);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ArticleCollectAdapter(this, articles);
        // Opens the article screen with the tapped guid under the "post_guid" extra.
        adapter.setOnItemClickListener(new ArticleCollectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String guid) {
                Intent intent = new Intent(ArticleCollectsActivity.this, ArticleContentActivity.class);
                intent.putExtra("post_guid", guid);
                startActivity(intent);
            }
        });

        mRecyclerView.setAdapter(adapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // This reset must come before loadData, because the request sends offset and the
                // result handler checks it.
                offset = 0;
                loadData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Keeps offset, so the next page follows the rows already shown.
                loadData(false);
            }
        });

        // The reload button fetches again through the refresh path.
        loadingView.setReloadClickListener(this::onReloadClick);
        // The first load runs as a refresh while offset is still 0.
        loadData(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_collect;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending reply from reaching the views of a destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
