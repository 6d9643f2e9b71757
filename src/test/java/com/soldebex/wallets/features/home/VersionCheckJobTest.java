/*
 * Runs the backend rule on a temporary data directory that links every seed file except
 * releases.json, so each call to offer can write its own single release. offer then launches a
 * fresh HomeActivity and polls for up to three seconds for a dialog tagged with HomeActivity's
 * class name. The test checks which versions produce that dialog, that it shows the release
 * description, and that upgrade "1" hides the left button while "2" keeps it.
 */
package com.soldebex.wallets.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.util.PrefsHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home asks the server for the newest release and offers a newer one, forced or optional. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckJobTest {
    /**
     * Declared before the rule field so that the rule is built with this directory; field
     * initialisers run in textual order.
     */
    private final Path data = dataWithOwnReleases();
    @Rule
    public StandInServerRule backend = new StandInServerRule(data.toString());

    /** The seed data, with a releases.json of this test's own. */
    private static Path dataWithOwnReleases() {
        try {
            Path dir = Files.createTempDirectory("backend");
            // Symbolic links share the other seed files instead of copying them, and an
            // IOException ends the test as an AssertionError.
            for (File f : new File("stubs/server/data").listFiles()) {
                if (!f.getName().equals("releases.json")) Files.createSymbolicLink(dir.resolve(f.getName()), f.getAbsoluteFile().toPath());
            }
            return dir;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Rewrites releases.json before each launch, so the server serves the one release given in
     * this call.
     */
    private DialogFragment offer(String version, String upgrade) throws IOException {
        Files.write(data.resolve("releases.json"), ("[{\"version\":\"" + version + "\",\"device\":\"android\",\"upgrade\":\""
                + upgrade + "\",\"description\":\"Faster sync\",\"source_link\":\"\"}]").getBytes(StandardCharsets.UTF_8));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Returns null when no dialog appears within three seconds, which is how the no-offer
        // cases pass; each of those cases therefore takes the full wait.
        long end = System.currentTimeMillis() + 3000;
        DialogFragment dialog;
        do {
            // Idling the main looper runs the callbacks posted after the reply, and the yield lets
            // background threads progress between checks.
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(HomeActivity.class.getName());
            Thread.yield();
        } while (dialog == null && System.currentTimeMillis() < end);
        return dialog;
    }

    @Test
    public void newerVersionOffersTheUpdate() throws IOException {
        // Marks the first-run create/import screen as seen before any of the launches below.
        PrefsHelper.setCreateOrImportShown(true);
        // A release equal to the installed version gives no dialog.
        assertNull(offer("1.1.1", "2"));
        // Versions compare part by part: 1.2 is newer than the installed 1.1.1, 1.1.0.5 older.
        assertNotNull(offer("1.2", "2"));
        assertNull(offer("1.1.0.5", "2"));
        // Upgrade "2" is the optional case, so the left button stays visible.
        DialogFragment optional = offer("1.2.0", "2");
        assertEquals("Faster sync", ((TextView) optional.getView().findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, optional.getView().findViewById(R.id.btn_left).getVisibility());
        // Upgrade "1" is the forced case, so the left button is gone.
        DialogFragment forced = offer("1.3.0", "1");
        assertEquals(View.GONE, forced.getView().findViewById(R.id.btn_left).getVisibility());
    }
}
