/*
 * Launches the splash with a push payload in the custom_content extra and checks, for each
 * push_type, which activity is started with which extras. The word type instead needs a
 * HomeActivity already running, whose News tab is expected to become visible.
 */
package com.soldebex.wallets.features.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.features.home.HomeActivity;
import com.soldebex.wallets.features.markets.WebViewActivity;
import com.soldebex.wallets.features.news.ArticleContentActivity;
import com.soldebex.wallets.features.news.NewsTabFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A push opened at launch routes by its type: url to the web view, post to the article, word to the News tab. */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    /**
     * The intent carries only the JSON payload, with no launcher action or category.
     */
    static LaunchScreenActivity launch(String payload) {
        return Robolectric.buildActivity(LaunchScreenActivity.class, new Intent().putExtra("custom_content", payload)).setup().get();
    }

    @Test
    public void pushPayloadsRoute() {
        LaunchScreenActivity url = launch("{\"push_type\":\"url\",\"url\":\"https://example.org/notice\"}");
        Intent web = shadowOf(url).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/notice", web.getStringExtra("url"));
        // Routing a url push also finishes the splash.
        assertTrue(url.isFinishing());

        Intent article = shadowOf(launch("{\"push_type\":\"post\",\"post_guid\":\"p-en-2\"}")).getNextStartedActivity();
        assertEquals(ArticleContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("p-en-2", article.getStringExtra("post_guid"));

        // Home exists before the word push, and the wait checks that this same instance switches
        // to News.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        launch("{\"push_type\":\"word\"}");
        StandInServerRule.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag(NewsTabFragment.class.getName()) != null
                && home.getSupportFragmentManager().findFragmentByTag(NewsTabFragment.class.getName()).isVisible());
    }
}
