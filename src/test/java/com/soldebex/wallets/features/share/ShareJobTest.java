/*
 * Checks sharing of a flash and of an article through each target: saving a picture, WeChat,
 * Facebook and copying a link. installApps() runs before each test to reset WeChatShare's cached
 * instance and register the WeChat and Facebook packages as installed. tap() clicks a target by
 * its label. toWeChat(), clip() and facebookOpens() then read what the tap produced: the intent
 * sent to WeChat, the clipboard text, or the Facebook activity started.
 */
package com.soldebex.wallets.features.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.api.NewsApi;
import com.soldebex.wallets.dto.Word;
import com.soldebex.wallets.features.news.ArticleContentActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.WeChatShare;

import java.lang.reflect.Field;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a flash as a picture (save, WeChat, Facebook) or a link, and an article's link. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    @Before
    public void installApps() throws ReflectiveOperationException {
        // WeChatShare keeps the WeChat API of the app it first met; each test has a new app.
        Field shared = WeChatShare.class.getDeclaredField("instance");
        shared.setAccessible(true);
        // Nulling the static field through reflection makes the next share build its instance
        // against this test's application.
        shared.set(null, null);
        for (String app : new String[]{"com.tencent.mm", "com.facebook.katana"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            // Registering these package names makes the package manager report WeChat and the
            // Facebook app as installed.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** Taps the share target with this label. */
    static void tap(RecyclerView targets, String label) {
        StandInServerRule.waitUntil(() -> true);
        // Only rows currently laid out as children are searched, so a target outside them is not
        // found and the AssertionError below is thrown.
        for (int i = 0; i < targets.getChildCount(); i++) {
            View item = targets.getChildAt(i);
            if (((TextView) item.findViewById(R.id.tv_share)).getText().toString().equals(label)) {
                item.performClick();
                StandInServerRule.waitUntil(() -> true);
                return;
            }
        }
        throw new AssertionError("no target " + label);
    }

    static Intent toWeChat() {
        // The intent is read from the application's started activities, and the wait allows for a
        // share that completes after the tap returns.
        StandInServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Every WeChat share must be addressed to the com.tencent.mm package.
        assertEquals("com.tencent.mm", sent.getPackage());
        return sent;
    }

    static String clip() {
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    static void facebookOpens(Activity from) {
        // The Facebook share is read from the sharing activity's own started activities, unlike
        // WeChat's, which is read from the application.
        Intent fb = shadowOf(from).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), fb.getComponent().getClassName());
    }

    @Test
    public void shareAFlashAsPictureAndLink() {
        HashMap<String, String> q = new HashMap<>();
        q.put("word_thumbnail_image_size", "[\"300_200\"]");
        // Fetches the first flash from the backend so the share screen gets the same Word and main
        // text the app would pass.
        Word word = ApiClient.getInstance().createService(NewsApi.class).getWordList(q).blockingFirst().getData().get(0);
        ShareBreakingActivity share = Robolectric.buildActivity(ShareBreakingActivity.class,
                new Intent().putExtra("word", word).putExtra("main", word.getMain())).setup().get();
        // The hidden progress bar means the flash's share content has loaded.
        StandInServerRule.waitUntil(() -> share.rl_progressbar.getVisibility() == View.GONE);
        assertEquals("BTC breaks 41,000", share.tvTitle.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        tap(share.mRecyclerView, "Save");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        tap(share.mRecyclerView, "WeChat");
        // The picture share carries the image bytes in the imageData extra.
        assertTrue(toWeChat().getByteArrayExtra("imageData").length > 0);

        // After the Share link tap, the following Moments and Facebook shares and Copy link send
        // the flash's link.
        tap(share.mRecyclerView, "Share link");
        tap(share.mRecyclerView, "Moments");
        assertTrue(toWeChat().getStringExtra(Intent.EXTRA_TEXT).endsWith("https://m.soldebex.com/nictation/w-en-1.html"));
        tap(share.mRecyclerView, "Facebook");
        facebookOpens(share);
        tap(share.mRecyclerView, "Copy link");
        // Copy link puts the bare URL on the clipboard.
        assertEquals("https://m.soldebex.com/nictation/w-en-1.html", clip());
    }

    @Test
    public void shareAnArticleLink() {
        ArticleContentActivity page = Robolectric.buildActivity(ArticleContentActivity.class,
                new Intent().putExtra("post_guid", "p-en-1")).setup().get();
        // The article has loaded once its web view has received data with a base URL.
        StandInServerRule.waitUntil(() -> shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        page.findViewById(R.id.iv_shared).performClick();
        // The share icon opens the targets in a dialog, so they are looked up in the latest
        // dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView targets = sheet.findViewById(R.id.recycler_view);
        tap(targets, "WeChat");
        String text = toWeChat().getStringExtra(Intent.EXTRA_TEXT);
        // The WeChat text is the article's title and its backend link, joined by a newline.
        assertEquals("Bitcoin holds above 40,000 as volumes climb\n" + backend.url + "p/p-en-1", text);
        tap(targets, "Facebook");
        facebookOpens(page);
        tap(targets, "Copy link");
        assertEquals(backend.url + "p/p-en-1", clip());
    }
}
