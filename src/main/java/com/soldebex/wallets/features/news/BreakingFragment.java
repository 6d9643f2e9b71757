/*
 * Shows a paged list of Word items from NewsApi in a RecyclerView under sticky headers that group
 * rows by publishing date and weekday, with pull-to-refresh and load-more. loadData wires up the
 * header decoration, the adapter and the refresh listener, then ends with autoRefresh. A refresh
 * resets offset to 0 and calls requestPage(true), and a load-more calls requestPage(false).
 * onPageLoaded runs on the main thread: it clears words when offset is 0, appends the page,
 * advances offset and stops the matching indicator. words is shared in place with BreakingAdapter
 * and the header listener.
 */
package com.soldebex.wallets.features.news;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.NewsApi;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.Word;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.BusinessValueManager;
import com.soldebex.wallets.util.ScreenUtils;
import com.soldebex.wallets.util.TimeUtils;
import com.orhanobut.logger.Logger;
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

/**
 * 快讯模块
 */
public class BreakingFragment extends BaseFragment {

    private BreakingAdapter adapter;
    private Disposable disposable;
    private BusinessValueManager voteManager;
    /**
     * Header height in dp. The header view gets 38 dp and the decoration's group height is 10 dp
     * more, 48 dp; dp2px turns both into pixels.
     */
    private final int headerHeight = 38;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Count of words received since the last refresh, sent as the paging offset. When it is 0 as a
     * page arrives, onPageLoaded replaces the list instead of appending to it.
     */
    private int  offset = 0;

    /**
     * BreakingAdapter and getGroupName hold this same list, so it is changed in place and followed
     * by a notify call.
     */
    List <Word> words = new ArrayList<>();

    /**
     * The error path does not know whether a refresh or a load-more failed, so both indicators are
     * stopped; offset and words stay unchanged.
     */
    private void onLoadError(Throwable e) {
        Logger.e(e, e.toString());
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    private void requestPage(boolean isRefreshing) {

        Map <String, String> params = new HashMap<>();
        params.put("platform","app_list");
        params.put("fields","word_thumbnail_image;word_image;word_comments");
        params.put("word_thumbnail_image_size", ScreenUtils.getScaledSizeKey(getContext()));
        params.put("offset",""+offset);

        // Only the latest subscription is kept, for onDestroyView. The call runs on the io
        // scheduler and its result comes back on the main thread, where views may be touched.
        disposable = ApiClient.getInstance().createService(NewsApi.class)
                .getWordList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        r -> onPageLoaded(isRefreshing, r),
                        e -> onLoadError(e)
                );
    }

    private void onPageLoaded(boolean isRefreshing, Result result) {
        if (offset==0){
            words.clear();
        }
        List <Word> newDatas = (List <Word>) result.getData();


        words.addAll(newDatas);
        adapter.notifyDataSetChanged();
        // offset grows by the page size after appending: 0 plus a page of 20 gives 20, so the next
        // load-more starts at 20.
        offset+=newDatas.size();


        if (isRefreshing) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }

        // With a total of 45, this holds once the offset reaches 45, or when a page comes back
        // empty before that.
        if (offset>=result.getCursor().getTotal() || newDatas.isEmpty()){
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void loadData() {
        voteManager = new BusinessValueManager(getContext());
        com.gavin.com.library.PowerfulStickyDecoration headersDecor = com.gavin.com.library.PowerfulStickyDecoration.Builder.init(new com.gavin.com.library.listener.PowerGroupListener() {

            @Override
            public String getGroupName(int position) {

                // A position equal to words.size(), one past the last row, takes the last word's
                // date. Publishing times are in seconds, so multiplying by 1000 gives
                // milliseconds. Date and weekday come from the same value, joined by two spaces.
                return TimeUtils.formatYearMonthDay(position == words.size()?words.get(position-1).getTime_published()*1000L:words.get(position).getTime_published()*1000L)
                        + "  "+TimeUtils.getWeekdayName(getActivity(),position == words.size()?words.get(position-1).getTime_published()*1000L:words.get(position).getTime_published()*1000L);
            }

            @Override
            public View getGroupView(int position) {
                View topLine;
                LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                // Inflated without a parent, so its layout params are set here to the full screen
                // width and the 38 dp height.
                View groupView = layoutInflater.inflate(R.layout.group_stick_view, null);
                int width = ScreenUtils.getScreenWidth(getContext());
                int height = ScreenUtils.dp2px(getContext(),headerHeight);
                groupView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                TextView textView = groupView.findViewById(R.id.tv_time);
                textView.setText(getGroupName(position));
                // Only the first header, at position 0, hides its top line.
                if (position==0){
                    topLine = groupView.findViewById(R.id.top_line);
                    topLine.setVisibility(View.GONE);
                }else {
                    topLine = groupView.findViewById(R.id.top_line);
                    topLine.setVisibility(View.VISIBLE);
                }
                return groupView;
            }

        }).setGroupBackground(Color.parseColor("#ffffff")).setGroupHeight(ScreenUtils.dp2px(getContext(),headerHeight+10)).setCacheEnable(true).build();
        // 添加分组的 分割线
        mRecyclerView.addItemDecoration(headersDecor);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BreakingAdapter(getContext(),words,voteManager);
        mRecyclerView.setAdapter(adapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestPage(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before the request so the response replaces words rather than appending to
                // them.
                offset=0;
                requestPage(true);
            }
        });
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // voteManager is still null if loadData never ran.
        if (voteManager!=null){
            voteManager.close();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // null until the first request. Disposing drops a pending result, so onPageLoaded does not
        // run after the view is gone.
        if (disposable != null) {
            disposable.dispose();
        }
    }

}
