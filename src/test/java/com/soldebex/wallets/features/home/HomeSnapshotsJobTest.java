/*
 * Opens HomeActivity and taps the third tab. It then waits for both the flash and the article
 * snapshot fragments to fill their second titles before checking titles and the author line
 * against the server's seed data. A tap on the second article queues ArticleContentActivity with
 * that post's guid, and a tap on the first flash switches to the news tab inside the same
 * activity.
 */
package com.soldebex.wallets.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.features.news.ArticleContentActivity;
import com.soldebex.wallets.features.news.NewsTabFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Wallet tab pages 2 and 3: the two latest flashes and articles, and where a tap leads. */
@RunWith(RobolectricTestRunner.class)
public class HomeSnapshotsJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    /**
     * Searches only the activity's top-level fragments and returns the first instance of type, or
     * null, so callers poll it until the fragment has been added.
     */
    static <T extends Fragment> T find(HomeActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @Test
    public void flashAndRecommendedSnapshots() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tab strip's first child holds one view per tab, so child 2 is the third tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        // Waits on the second titles of both fragments, so both snapshot lists have loaded before
        // anything is checked.
        StandInServerRule.waitUntil(() -> find(home, HomeNewsFragment.class) != null
                && find(home, HomeNewsFragment.class).tvTitleTwo.length() > 0
                && find(home, HomeBreakingFragment.class).tvTitleTwo.length() > 0);
        HomeBreakingFragment flash = find(home, HomeBreakingFragment.class);
        assertEquals("BTC breaks 41,000", flash.tvTitleOne.getText().toString());
        assertEquals("ETH gas at 20 gwei", flash.tvTitleTwo.getText().toString());
        HomeNewsFragment news = find(home, HomeNewsFragment.class);
        assertEquals("Bitcoin holds above 40,000 as volumes climb", news.tvTitleOne.getText().toString());
        assertTrue(news.tvTimeOne.getText().toString().startsWith("Ana Reyes · "));

        news.tvTitleTwo.performClick();
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("p-en-t1", article.getStringExtra("post_guid"));

        // Lets one looper turn pass, so the next click is taken rather than dropped.
        StandInServerRule.waitUntil(() -> true);
        flash.tvTitleOne.performClick();
        // The flash tap is expected to switch to the news tab in place rather than start an
        // activity.
        StandInServerRule.waitUntil(() -> find(home, NewsTabFragment.class) != null && find(home, NewsTabFragment.class).isVisible());
    }
}
