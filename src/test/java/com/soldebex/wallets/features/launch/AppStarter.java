/*
 * Reuses LaunchTest's static helpers to reach home, waits three seconds of wall-clock time, then
 * walks the visible view tree printing its texts and renders the decor view into a PNG.
 */
package com.soldebex.wallets.features.launch;

import static com.soldebex.wallets.StandInServerRule.waitUntil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.features.home.HomeActivity;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README; not one of the tests): the app launched from its launcher with
 * the stand-in server, through the splash (and the guide on a first run) to home, whose texts it
 * prints and whose screenshot it saves as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStarter {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server at " + backend.url);
        Activity launcher = LaunchTest.launch();
        // A launcher still open is showing the guide on a first run, while a finishing one has
        // already moved on to home, so the guide step is skipped.
        if (!launcher.isFinishing()) {
            LaunchTest.leaveGuide(launcher);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, LaunchTest.nextStarted(launcher)).setup().get();
        // A fixed wall-clock wait rather than a condition, giving home up to three seconds before
        // its texts are read.
        long shown = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > shown);
        View root = home.getWindow().getDecorView();
        System.out.println("Home shows:");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    /**
     * Depth first over the tree: a view that is not VISIBLE is skipped together with all its
     * children, and empty TextViews print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
