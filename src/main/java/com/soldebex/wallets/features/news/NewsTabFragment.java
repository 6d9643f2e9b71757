/*
 * Sets up two fixed tabs, flash and recommended, each backed by a new fragment, and hands the
 * titles and fragments to the tab layout together with the pager, after calling
 * setCanScroll(false) on the pager.
 */
package com.soldebex.wallets.features.news;

import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class NewsTabFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_tab;
    }

    @Override
    public void loadData() {

        // Titles pair with mFragments by index: the first with BreakingFragment, the second with
        // NewsFragment.
        String[] mTitles = {getString(R.string.flash), getString(R.string.recommended)};
        ArrayList<Fragment> mFragments = new ArrayList<>();

        mFragments.add(new BreakingFragment());
        mFragments.add(new NewsFragment());
        mViewPager.setCanScroll(false);
        mTabLayout.setViewPager(mViewPager, mTitles, getActivity(), mFragments);

    }
}
