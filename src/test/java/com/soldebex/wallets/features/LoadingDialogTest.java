/*
 * Checks that showLoading adds at most one LoadingDialog, and that hideLoading removes it even
 * when called right after showLoading.
 */
package com.soldebex.wallets.features;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.features.me.AboutUsActivity;
import com.soldebex.wallets.widget.LoadingDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The loading dialog every screen's long jobs (sends, imports, password changes) show and hide. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    private static int loadingDialogs(BaseActivity screen) {
        // Idling the main looper lets pending fragment transactions run before the count;
        // otherwise a just-shown dialog would not be counted yet.
        shadowOf(Looper.getMainLooper()).idle();
        int count = 0;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoadingDialog) count++;
        }
        return count;
    }

    @Test
    public void showsOnceAndHidesEvenBeforeItIsUp() {
        BaseActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        screen.showLoading();
        screen.showLoading();
        // Two calls in a row must not stack a second dialog.
        assertEquals(1, loadingDialogs(screen));
        screen.hideLoading();
        assertEquals(0, loadingDialogs(screen));

        screen.showLoading();
        // Showing and hiding in the same looper turn must leave no dialog once the looper idles.
        screen.hideLoading();
        assertEquals(0, loadingDialogs(screen));
    }
}
