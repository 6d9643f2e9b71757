package com.soldebex.wallets.features.news;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.NewsApi;
import com.soldebex.wallets.dto.Article;
import com.soldebex.wallets.dto.RecommendItem;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.GsonUtils;
import com.soldebex.wallets.util.ScreenUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private RecommendAdapter adapter;
    /**
     * Shared with the adapter by reference; handleResult fills this list, then notifies the
     * adapter.
     */
    List<Object> items=new ArrayList<>();
    private Disposable disposable;
    /**
     * Paging cursor: the number of rows received so far, sent as "offset". Refresh resets it to 0.
     */
    private int offset=0;
    @Override
    public int getLayoutId(){
        return R.layout.fragment_recommend;
    }
    @Override
    public void loadData(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new RecommendAdapter(getContext(),items);
        adapter.setOnArticleClickListener(new RecommendAdapter.OnArticleClickListener() {
            @Override
            public void onArticleClick(String guid) {
                Intent detailIntent = new Intent(getActivity(), ArticleContentActivity.class);
                detailIntent.putExtra("post_guid", guid);
                startActivity(detailIntent);
            }
        });
        mRecyclerView.setAdapter(adapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before loading so that handleResult clears the old rows.
                offset=0;
                loadData(true);
            }
        });
        mSmartRefreshLayout.autoRefresh();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A request left by a view that is gone is disposed; the tab's own pending load is kept,
        // so its rows and the end of its spinner still arrive.
        if (getView() == null) {
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }
    private void loadData(boolean isRefresh){
        Map<String, String> map=new HashMap<>();
        // Thumbnails are requested at 100 x 75 dp, converted to pixels.
        String thumbImageSize = ScreenUtils.toPairKey(
                ScreenUtils.dp2px(getContext(), 100.0F), ScreenUtils.dp2px(getContext(), 75.0F));
        final int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // Banner images are requested at the size TopViewHolder uses, as a one-element JSON array
        // string. For example, a 1080 px width gives ["1080_475"].
        final String homepageTopGroupImageSize = "[\"" + screenWidth + "_" + screenWidth * 330 / 750 + "\"]";
        map.put("homepage_top_group_image_size", homepageTopGroupImageSize);
        map.put("thumb_image_size",thumbImageSize);
        map.put("offset",String.valueOf(offset));
        // Only the latest request is kept here; one still in flight is dropped first, so a late
        // page can't land on the list a newer load is filling.
        if (disposable != null) disposable.dispose();
        disposable = ApiClient.getInstance()
                .createService(NewsApi.class)
                .getHomeList(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(isRefresh, result), error -> onError(error));
    }

    private void handleResult(boolean isRefresh, Result result) throws JSONException {
        // Clearing depends on offset, not on isRefresh; an offset of 0 means the first page.
        if(offset==0){
            items.clear();
        }
        List list= (List)result.getData();
        Gson gson=GsonUtils.getGson();
        for (int i=0;i<list.size();i++){
            // Each element is serialized back to JSON, then parsed both as a RecommendItem and for
            // its payload.
            String json=gson.toJson(list.get(i));
            JSONObject object=new JSONObject(json);
            if(json!=null){
                RecommendItem item=gson.fromJson(json,RecommendItem.class);
                Object payload=null;
                switch (RecommendItem.getItemViewType(item)){
                    case RecommendItem.HOMEPAGE_TOP_GROUP: //轮播图
                        // A banner without "items", or with none in it, gets no payload and is
                        // dropped below.
                        if(object.has("items") && object.getJSONArray("items").length()>0){
                             payload   = gson.fromJson(object.getJSONArray("items").toString(),List.class);
                        }
                        break;
                    case RecommendItem.POST://文章，单个
                        payload  = gson.fromJson(object.toString(), Article.class);
                        break;
                }
                // Rows of an unknown type, and banners without items, are not added.
                if(payload!=null){
                    item.setItem(payload);
                    items.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // The next offset counts received rows, as the server does, so a dropped row (an empty
        // banner) doesn't make the next page repeat one.
        offset+=list.size();
        if(isRefresh){
            mSmartRefreshLayout.finishRefresh();
        }else{
            mSmartRefreshLayout.finishLoadMore();
        }
        // Reaching the server total, or an empty page before it, ends paging.
        if(offset>=result.getCursor().getTotal() || list.isEmpty()){
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
    private void onError(Throwable err) {
        // Errors are logged and end the refresh or load-more spinner.
        Logger.d(err.toString());
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }
}
