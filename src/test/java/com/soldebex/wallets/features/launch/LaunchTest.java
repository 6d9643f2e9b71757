/*
 * Drives LaunchScreenActivity from the package's launch intent, with helpers that AppStarter also
 * uses. launch waits until the splash either finishes or shows the guide, leaveGuide taps through
 * the guide's last page, and nextStarted takes the next started intent. The single test takes a
 * first launch through the guide to home and checks home's four tabs. It then launches twice more:
 * the second run skips the guide, and the third shows the splash holding while the main thread is
 * busy.
 */
package com.soldebex.wallets.features.launch;

import static com.soldebex.wallets.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.features.create.CreateOrImportWalletActivity;
import com.soldebex.wallets.features.home.HomeActivity;
import com.soldebex.wallets.features.home.WalletTabFragment;
import com.soldebex.wallets.features.markets.MarketsTabFragment;
import com.soldebex.wallets.features.me.MeTabFragment;
import com.soldebex.wallets.features.news.NewsTabFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: from the launcher through the splash (and the guide on the first run) to home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    /** Launches the app's launcher activity as the home screen does and waits for the splash to pass. */
    static Activity launch() {
        // The intent is the one the package manager declares as the package's launcher intent.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.soldebex.wallets");
        Activity activity = Robolectric.buildActivity(LaunchScreenActivity.class, intent).setup().get();
        // The splash ends either by finishing, having gone on to home, or by showing the guide
        // banner.
        waitUntil(() -> activity.isFinishing() || activity.findViewById(R.id.banner_guide_content) != null);
        return activity;
    }

    /** Taps the guide's last page, which leaves the launcher for home. */
    static void leaveGuide(Activity launcher) {
        // The banner's first child is taken as its ViewPager; index 2 is the third page, set
        // without animation.
        ViewPager pages = (ViewPager) ((ViewGroup) launcher.findViewById(R.id.banner_guide_content)).getChildAt(0);
        pages.setCurrentItem(2, false);
        // Clicks wait until the pager has at least one page attached after the jump.
        waitUntil(() -> pages.getChildCount() > 0);
        // Every attached page is clicked, which is enough to make the launcher leave for home.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
    }

    /**
     * Each call removes the next queued intent, so a second call returns the one after it, or
     * null.
     */
    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideThenHomeAndTheNextRunGoesStraightHome() throws InterruptedException {
        Activity launcher = launch();
        assertTrue(!launcher.isFinishing());
        leaveGuide(launcher);
        assertTrue(launcher.isFinishing());
        Intent home = nextStarted(launcher);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Home's first start on a fresh run opens the create-or-import screen at once.
        assertEquals(CreateOrImportWalletActivity.class.getName(), nextStarted(homeActivity).getComponent().getClassName());
        CommonTabLayout tabs = homeActivity.findViewById(R.id.bottom_tab);
        assertEquals(4, tabs.getChildCount());
        Class<?>[] tabFragments = {WalletTabFragment.class, NewsTabFragment.class, MarketsTabFragment.class, MeTabFragment.class};
        // The tabs are visited as 1, 2, 3 and back to 0, so the wallet tab is checked after having
        // been hidden, not only in its initial state.
        for (int tab : new int[]{1, 2, 3, 0}) {
            tabs.getChildAt(tab).performClick();
            waitUntil(() -> {
                // Each tab fragment is tagged with its class name. After each click the chosen one
                // is visible and every other one is missing or hidden.
                Fragment shown = homeActivity.getSupportFragmentManager().findFragmentByTag(tabFragments[tab].getName());
                return shown != null && shown.isVisible();
            });
            for (Class<?> other : tabFragments) {
                Fragment fragment = homeActivity.getSupportFragmentManager().findFragmentByTag(other.getName());
                assertTrue(other != tabFragments[tab] ? fragment == null || !fragment.isVisible() : fragment.isVisible());
            }
        }

        // Within the same test the second launch finishes straight away and goes to home with no
        // guide.
        Activity secondRun = launch();
        assertTrue(secondRun.isFinishing());
        assertEquals(HomeActivity.class.getName(), nextStarted(secondRun).getComponent().getClassName());

        // The splash hands over on the main thread: while that thread is busy past the 1.5 s, it stays.
        Activity busy = Robolectric.buildActivity(LaunchScreenActivity.class, RuntimeEnvironment.getApplication()
                .getPackageManager().getLaunchIntentForPackage("com.soldebex.wallets")).setup().get();
        // On Robolectric the test runs on the main thread, so nothing the splash posted can run
        // during this sleep.
        Thread.sleep(2500);
        assertFalse(busy.isFinishing());
        waitUntil(busy::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted(busy).getComponent().getClassName());
    }
}
