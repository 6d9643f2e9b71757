package com.soldebex.wallets.features.news;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.dto.RecommendItem;
import com.soldebex.wallets.features.home.HomeActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The News tab: category tabs, the recommended feed with its banner, a category feed with its header; both paged. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** A user's drag upwards past the end of the list. */
    static void pullUp(SmartRefreshLayout layout) {
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 900, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 100, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 100, 0));
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void categoriesFeedsAndPaging() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.bottom_tab)).getChildAt(1).performClick();
        StandInServerRule.waitUntil(() -> find(home.getSupportFragmentManager().getFragments(), NewsFragment.class) != null);
        NewsFragment news = find(home.getSupportFragmentManager().getFragments(), NewsFragment.class);
        ViewGroup tabs = (ViewGroup) news.mTabLayout.getChildAt(0);
        StandInServerRule.waitUntil(() -> tabs.getChildCount() == 3);
        assertEquals("Recommended", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Markets", ((TextView) tabs.getChildAt(1)).getText().toString());

        RecommendFragment feed = find(news.getChildFragmentManager().getFragments(), RecommendFragment.class);
        StandInServerRule.waitUntil(() -> rows(feed.mRecyclerView) == 5);
        RecommendItem banner = (RecommendItem) feed.items.get(0);
        assertEquals(1, RecommendItem.getItemViewType(banner));
        assertEquals(1, ((List<?>) banner.getItem()).size());
        pullUp(feed.mSmartRefreshLayout);
        StandInServerRule.waitUntil(() -> rows(feed.mRecyclerView) == 9);

        tabs.getChildAt(1).performClick();
        NewsChildFragment markets = find(news.getChildFragmentManager().getFragments(), NewsChildFragment.class);
        StandInServerRule.waitUntil(() -> rows(markets.mRecyclerView) == 6);
        View header = markets.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Markets", ((TextView) header.findViewById(R.id.id_name)).getText().toString());
        pullUp(markets.mSmartRefreshLayout);
        StandInServerRule.waitUntil(() -> rows(markets.mRecyclerView) == 7);
    }
}
