/*
 * Shows a tab strip over a ViewPager whose pages come from NewsPagerAdapter. loadData() empties
 * the shared tabs list, builds the adapter over it and links the tab layout. loadTabs() then adds
 * a local recommended tab and requests the remaining categories, which onTabsLoaded appends before
 * refreshing both the adapter and the strip. The request's Disposable is kept so it can be dropped
 * when the view goes.
 */
package com.soldebex.wallets.features.news;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.NewsApi;
import com.soldebex.wallets.dto.NewsTab;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.PrefsHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private NewsPagerAdapter pagerAdapter;
    /**
     * Shared with NewsPagerAdapter by reference; additions here are followed by
     * notifyDataSetChanged on both the adapter and the tab layout.
     */
    private List<NewsTab> tabs = new ArrayList<>();
    private Disposable subscription;

    private void onTabsLoaded(Result<List<NewsTab>> result) {
        tabs.addAll(result.getData());
        pagerAdapter.notifyDataSetChanged();
        mTabLayout.notifyDataSetChanged();
        // The offscreen limit equals the tab count, so with 1 local and 5 fetched tabs up to 6
        // pages on either side stay created, which keeps all of them.
        mViewPager.setOffscreenPageLimit(tabs.size());
    }

    private static void logError(Throwable e) {
        Logger.e(e, e.toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }


    @Override
    public void loadData() {
        // A view made again for this fragment starts without the tabs of the earlier one.
        tabs.clear();
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), tabs);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        loadTabs();
    }

    /**
     * 加载分类
     */
    void loadTabs() {
        NewsTab recommendTab = new NewsTab();
        // For a language other than "en" or "zh" no case matches, and the tab keeps NewsTab's
        // default title.
        switch (PrefsHelper.getLanguage()) {
            case "en":
                recommendTab.setTitle("Recommended");
                break;
            case "zh":
                recommendTab.setTitle("推荐");
                break;
        }
        // Added before the request, so the recommended tab is at index 0 and the fetched tabs
        // follow it.
        tabs.add(recommendTab);
        pagerAdapter.notifyDataSetChanged();
        mTabLayout.notifyDataSetChanged();
        subscription = ApiClient.getInstance()
                .createService(NewsApi.class)
                .getCategories()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onTabsLoaded(result), e -> logError(e));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A request left by a view that is gone is disposed; a pending one for the shown view is
        // kept, so its tabs are still added.
        if (getView() == null) {
            if (subscription != null) {
                subscription.dispose();
            }
        }

    }
}
