/*
 * Exercises the News tab reached from bottom tab 1 of HomeActivity. The first test covers the
 * category tabs, the recommended feed and the Markets feed, paging, a failed refresh and the page
 * view being rebuilt. The second edits the server's seed posts through reflection to control the
 * banner. The static helpers find, pullUp, rows and refreshFailsAndEnds are shared with
 * FlashNewsJobTest.
 */
package com.soldebex.wallets.features.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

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

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The News tab: category tabs, the recommended feed with its banner, a category feed with its header; both paged. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    /**
     * Returns the first fragment of the given type, or null when none is attached, so it can be
     * polled in a wait.
     */
    static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** A user's drag upwards past the end of the list. */
    static void pullUp(SmartRefreshLayout layout) {
        // Down at y=900, move to y=100, then up: an 800-pixel upward drag that asks the layout for
        // the next page.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 900, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 100, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 100, 0));
    }

    static int rows(RecyclerView list) {
        // Gives 0 while no adapter is set, so waits can poll before the list is ready.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A refresh made with no network ends its spinner, so the next refresh can start. */
    static void refreshFailsAndEnds(SmartRefreshLayout layout, String url) {
        // Points the API at the no-network address so the refresh started below fails.
        System.setProperty("api.base.url", "http://localhost:1/");
        layout.autoRefresh();
        // autoRefresh returns true only when it can start a refresh, so polling it waits until the
        // failed refresh has ended. finishRefresh then ends the refresh that call started.
        StandInServerRule.waitUntil(layout::autoRefresh);
        layout.finishRefresh();
        System.setProperty("api.base.url", url);
    }

    /** Sets which seed posts the stand-in server puts in the feed's banner. */
    void banners(String... guids) throws ReflectiveOperationException {
        // Reads BackendServer's private news field by reflection and sets banner true for the
        // given guids and false for every other post; no arguments clears every banner.
        Field news = BackendServer.class.getDeclaredField("news");
        news.setAccessible(true);
        for (JsonElement p : ((JsonObject) news.get(backend.server)).getAsJsonArray("posts")) {
            p.getAsJsonObject().addProperty("banner", Arrays.asList(guids).contains(p.getAsJsonObject().get("post_guid").getAsString()));
        }
    }

    @Test
    public void categoriesFeedsAndPaging() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.bottom_tab)).getChildAt(1).performClick();
        StandInServerRule.waitUntil(() -> find(home.getSupportFragmentManager().getFragments(), NewsFragment.class) != null);
        NewsFragment news = find(home.getSupportFragmentManager().getFragments(), NewsFragment.class);
        ViewGroup tabs = (ViewGroup) news.mTabLayout.getChildAt(0);
        // Three tabs are expected, with Recommended first and Markets second.
        StandInServerRule.waitUntil(() -> tabs.getChildCount() == 3);
        assertEquals("Recommended", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Markets", ((TextView) tabs.getChildAt(1)).getText().toString());

        RecommendFragment feed = find(news.getChildFragmentManager().getFragments(), RecommendFragment.class);
        StandInServerRule.waitUntil(() -> rows(feed.mRecyclerView) == 5);
        // The first of the 5 feed rows is the banner, view type 1, holding one post.
        RecommendItem banner = (RecommendItem) feed.items.get(0);
        assertEquals(1, RecommendItem.getItemViewType(banner));
        assertEquals(1, ((List<?>) banner.getItem()).size());
        pullUp(feed.mSmartRefreshLayout);
        // Leaving the tab and coming back while the page loads: the page still comes.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        StandInServerRule.waitUntil(() -> rows(feed.mRecyclerView) == 9);
        refreshFailsAndEnds(feed.mSmartRefreshLayout, backend.url);

        tabs.getChildAt(1).performClick();
        NewsChildFragment markets = find(news.getChildFragmentManager().getFragments(), NewsChildFragment.class);
        // The Markets feed's first row is a header naming the category, and a pull-up takes it
        // from 6 to 7 rows.
        StandInServerRule.waitUntil(() -> rows(markets.mRecyclerView) == 6);
        View header = markets.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Markets", ((TextView) header.findViewById(R.id.id_name)).getText().toString());
        pullUp(markets.mSmartRefreshLayout);
        StandInServerRule.waitUntil(() -> rows(markets.mRecyclerView) == 7);
        refreshFailsAndEnds(markets.mSmartRefreshLayout, backend.url);

        // The page's view made again (as its pager may do) and shown before its tabs come: each tab once.
        news.getFragmentManager().beginTransaction().detach(news).commitNow();
        // Detaching and attaching rebuilds the fragment's view; after switching pages the tab
        // strip must again hold 3 tabs, not a duplicated set.
        news.getFragmentManager().beginTransaction().attach(news).commitNow();
        ((ViewPager) news.getView().getParent()).setCurrentItem(1);
        StandInServerRule.waitUntil(() -> ((ViewGroup) news.mTabLayout.getChildAt(0)).getChildCount() == 3);
    }

    @Test
    public void bannerTurnsPages() throws ReflectiveOperationException {
        // With every banner flag cleared the feed has no banner row, so it holds 4 rows.
        banners();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.bottom_tab)).getChildAt(1).performClick();
        StandInServerRule.waitUntil(() -> find(home.getSupportFragmentManager().getFragments(), NewsFragment.class) != null);
        NewsFragment news = find(home.getSupportFragmentManager().getFragments(), NewsFragment.class);
        StandInServerRule.waitUntil(() -> find(news.getChildFragmentManager().getFragments(), RecommendFragment.class) != null);
        RecommendFragment feed = find(news.getChildFragmentManager().getFragments(), RecommendFragment.class);
        // An empty banner is no row.
        StandInServerRule.waitUntil(() -> rows(feed.mRecyclerView) == 4);

        // Two banners: the pages either side of the shown one are both there, and the banner
        // moves on every five seconds.
        banners("p-en-1", "p-en-2");
        // The refresh re-reads the edited server data, bringing back a banner row and 5 rows in
        // all.
        feed.mSmartRefreshLayout.autoRefresh();
        StandInServerRule.waitUntil(() -> rows(feed.mRecyclerView) == 5 && feed.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        ViewPager pager = ((RecommendAdapter.TopViewHolder) feed.mRecyclerView.findViewHolderForAdapterPosition(0)).mViewPager;
        // With two banners the pager holds 3 child pages: the shown one and one on each side.
        assertEquals(3, pager.getChildCount());
        int first = pager.getCurrentItem();
        // Moving the main looper's clock on 5 seconds advances the pager by one item each time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(first + 1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(first + 2, pager.getCurrentItem());
    }
}
