package com.soldebex.wallets.features.me;

import static com.soldebex.wallets.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldebex.wallets.Accounts;
import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.dto.LoginMessage;
import com.soldebex.wallets.features.home.HomeActivity;
import com.soldebex.wallets.features.login.LoginActivity;
import com.soldebex.wallets.features.news.ArticleContentActivity;
import com.soldebex.wallets.util.PrefsHelper;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Me tab's jobs: log in and out, the account screens, the collects list and the settings. */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    @Before
    public void walletChosen() {
        PrefsHelper.setCreateOrImportShown(true);
    }

    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static View meTab(HomeActivity home) {
        ((ViewGroup) home.findViewById(R.id.bottom_tab)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentByTag(MeTabFragment.class.getName()).getView();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Fails with a NullPointerException if nothing was started. Otherwise it checks the class
        // and builds the activity with that intent, so extras carry over.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void logInAndOut() throws IOException {
        // Creates the account on the server only, so the tab still starts with the log-in label.
        Accounts.signUp(backend.url, "eve@example.com", "eve", "secret1");
        HomeActivity home = home();
        View me = meTab(home);
        assertEquals(home.getString(R.string.log_in), text(me, R.id.tv_user_name));
        me.findViewById(R.id.tv_user_name).performClick();
        LoginActivity login = next(home, LoginActivity.class);
        type(login, R.id.et_email, "eve@example.com");
        type(login, R.id.et_psd, "secret1");
        login.findViewById(R.id.tv_log_in).performClick();
        // Success needs both the login screen to finish and the tab to show the name from the
        // server.
        waitUntil(() -> login.isFinishing() && "eve".equals(text(me, R.id.tv_user_name)));

        me.findViewById(R.id.tv_log_out).performClick();
        // Logging out takes effect at once, so preferences and the label are checked with no wait.
        assertFalse(PrefsHelper.isLoggedIn());
        assertEquals(home.getString(R.string.log_in), text(me, R.id.tv_user_name));
    }

    @Test
    public void changeUserName() throws IOException {
        Accounts.loggedIn(backend.url, "fay@example.com", "fay", "secret1");
        HomeActivity home = home();
        View me = meTab(home);
        // The account is already logged in, so the tab shows the name without the login screen.
        waitUntil(() -> "fay".equals(text(me, R.id.tv_user_name)));
        me.findViewById(R.id.mlv_change_user_name).performClick();
        Activity rename = next(home, ChangeUserNameActivity.class);
        // The rename screen's input also has id tv_user_name, looked up among that screen's own
        // views.
        type(rename, R.id.tv_user_name, "faye");
        rename.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> rename.isFinishing() && "faye".equals(text(me, R.id.tv_user_name)));
    }

    @Test
    public void changePassword() throws IOException {
        Accounts.loggedIn(backend.url, "gus@example.com", "gus", "secret1");
        HomeActivity home = home();
        meTab(home).findViewById(R.id.mlv_change_password).performClick();
        Activity change = next(home, ChangeUserPasswordActivity.class);
        type(change, R.id.et_old_psd, "secret1");
        type(change, R.id.et_new_password, "secret2");
        type(change, R.id.et_new_password_again, "secret2");
        change.findViewById(R.id.tv_next_step).performClick();
        waitUntil(change::isFinishing);
        // Status 422 for the old password and 200 for the new one show that the server saved the
        // change.
        assertEquals(422, Accounts.login(backend.url, "gus@example.com", "secret1").get("status").getAsInt());
        assertEquals(200, Accounts.login(backend.url, "gus@example.com", "secret2").get("status").getAsInt());
    }

    @Test
    public void articleCollects() throws IOException {
        LoginMessage m = Accounts.loggedIn(backend.url, "hal@example.com", "hal", "secret1");
        // Six bookmarks are one more than the first page of five the list loads.
        for (int i = 1; i <= 6; i++) Accounts.bookmark(backend.url, m.getAccess_token(), "p-en-" + i);
        HomeActivity home = home();
        meTab(home).findViewById(R.id.mlv_article_collects).performClick();
        ArticleCollectsActivity collects = next(home, ArticleCollectsActivity.class);
        waitUntil(() -> collects.articles.size() == 5);

        View refresh = collects.findViewById(R.id.smartrefreshlayout);
        // One timestamp serves the whole gesture; a drag from y 1000 to 0 is a pull up that asks
        // for the next page.
        long t = SystemClock.uptimeMillis();
        Runnable pullUp = () -> {
            refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
            refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 0, 0));
            refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
        };
        // A load-more that fails ends, so the next pull up loads the page.
        try (ServerSocket closed = new ServerSocket(0)) {
            // The socket closes when the try ends, so this port refuses connections and the
            // load-more fails.
            System.setProperty("api.base.url", "http://localhost:" + closed.getLocalPort() + "/");
        }
        pullUp.run();
        // Waits for the failure view before restoring the server address.
        waitUntil(() -> collects.findViewById(R.id.tv_reload).getVisibility() == View.VISIBLE);
        System.setProperty("api.base.url", backend.url);
        pullUp.run();
        // The second pull up brings the page holding the sixth article.
        waitUntil(() -> collects.articles.size() == 6);

        RecyclerView list = collects.findViewById(R.id.recyclerview);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(collects).getNextStartedActivity();
        assertEquals(ArticleContentActivity.class.getName(), open.getComponent().getClassName());
        // Opening an item passes its guid as the post_guid extra.
        assertEquals(collects.articles.get(0).getGuid(), open.getStringExtra("post_guid"));
    }

    @Test
    public void aboutUs() {
        HomeActivity home = home();
        meTab(home).findViewById(R.id.mlv_about_us).performClick();
        assertEquals("v1.1.1", text(next(home, AboutUsActivity.class).getWindow().getDecorView(), R.id.tv_version));
    }

    @Test
    public void languageAndRiseFallColour() {
        // Starts in English, so the ETH price is shown with a dollar sign.
        PrefsHelper.saveLanguage("en");
        HomeActivity home = home();
        waitUntil(() -> text(home.getWindow().getDecorView(), R.id.tv_eth_global_price).startsWith("$"));
        int colour = rateColour(home);

        meTab(home).findViewById(R.id.mlv_language).performClick();
        // Changing the language starts a new home screen, whose prices then start with the yuan
        // sign.
        HomeActivity chinese = next(home, HomeActivity.class);
        waitUntil(() -> text(chinese.getWindow().getDecorView(), R.id.tv_eth_global_price).startsWith("\u00a5"));
        // Switching language keeps the rise and fall colour.
        assertEquals(colour, rateColour(chinese));

        meTab(chinese).findViewById(R.id.mlv_market_color).performClick();
        // The market-colour row swaps the rise and fall colours, so the same rate gets a different
        // background.
        HomeActivity swapped = next(chinese, HomeActivity.class);
        waitUntil(() -> text(swapped.getWindow().getDecorView(), R.id.tv_eth_global_price).startsWith("\u00a5"));
        assertNotEquals(colour, rateColour(swapped));
    }

    private static int rateColour(HomeActivity home) {
        // The rate view's background must be a ColorDrawable, or the cast fails the test.
        return ((ColorDrawable) home.findViewById(R.id.tv_eht_global_rate).getBackground()).getColor();
    }
}
