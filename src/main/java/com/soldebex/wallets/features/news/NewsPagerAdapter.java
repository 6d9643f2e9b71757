/*
 * Feeds a fragment pager from the tab list: each position is one tab, whose title labels the page,
 * and the page count follows the list, 0 when it is null.
 */
package com.soldebex.wallets.features.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soldebex.wallets.dto.NewsTab;

import java.util.List;

public class NewsPagerAdapter extends FragmentPagerAdapter {

    private List<NewsTab> tabs;

    public NewsPagerAdapter(FragmentManager fm, List<NewsTab> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is always the recommended feed, whatever tab 0 holds; every other position
        // opens a child fragment keyed by its tab's guid.
        if (position == 0) {
            return new RecommendFragment();
        }
        return NewsChildFragment.newInstance(tabs.get(position).getGuid());
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
