/*
 * Opens article p-en-1 with ArticleJobTest.open and calls the JS bridge's viewPicture(0) as the
 * page script would. It captures the intent that call starts and builds ImageSaveActivity from it,
 * waiting until its progress bar is gone. With external storage mounted and write permission
 * granted, it taps save and finds the saved file through the data URI of the latest broadcast.
 */
package com.soldebex.wallets.features.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A picture tapped in an article opens full size and is saved to the gallery folder. */
@RunWith(RobolectricTestRunner.class)
public class ImageSaveJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    @Test
    public void viewAndSaveAnArticlePicture() {
        ArticleContentActivity page = ArticleJobTest.open("p-en-1");
        ((ArticleContentActivity.JsBridge) shadowOf(page.webView).getJavascriptInterface("js_callback")).viewPicture(0);
        // Index 0 is the article's first picture, whose absolute URL is passed in the "url" extra.
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(backend.url + "img/chart.png", view.getStringExtra("url"));

        // The captured intent is reused, so ImageSaveActivity gets the same url extra.
        ImageSaveActivity image = Robolectric.buildActivity(ImageSaveActivity.class, view).setup().get();
        StandInServerRule.waitUntil(() -> image.progressBar.getVisibility() == View.GONE);
        // Storage state and permission are set just before the tap, so the save runs with both in
        // place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        image.findViewById(R.id.save_image).performClick();
        assertEquals("Saved to the gallery", ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The latest broadcast's data path must name a non-empty .png file.
        File saved = new File(sent.get(sent.size() - 1).getData().getPath());
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0);
    }
}
