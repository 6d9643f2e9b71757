/*
 * Without logging in, opens article p-en-1 and taps like, collect and comment; each tap must start
 * LoginActivity, no popup may appear and the like count stays empty. It then posts straight to the
 * upvote, bookmark and comment endpoints with no token. The first error message of each response
 * must be "Please log in".
 */
package com.soldebex.wallets.features.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.features.login.LoginActivity;

import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logged out, liking, collecting and commenting send the reader to log in; the server refuses them too. */
@RunWith(RobolectricTestRunner.class)
public class LoggedOutRefusalsTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    @Test
    public void likeCollectAndCommentNeedALogin() throws IOException {
        ArticleContentActivity page = ArticleJobTest.open("p-en-1");
        for (int id : new int[]{R.id.iv_like, R.id.iv_collection, R.id.tv_comment}) {
            StandInServerRule.waitUntil(() -> true);
            page.findViewById(id).performClick();
            // getNextStartedActivity consumes the intent, so each pass checks only its own tap.
            assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
        // The comment tap must not have opened the comment popup.
        assertEquals(null, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals("", page.mTvLikeNumber.getText().toString());

        String base = backend.url;
        // An empty form string is non-null, so call writes a zero-length body on these POSTs.
        assertEquals("Please log in", ArticleJobTest.call(base + "v1/posts/p-en-1/upvotes", "POST", "", null).getAsJsonArray("errors").get(0).getAsJsonObject().get("message").getAsString());
        assertEquals("Please log in", ArticleJobTest.call(base + "v1/entities/p-en-1/bookmarks", "POST", "", null).getAsJsonArray("errors").get(0).getAsJsonObject().get("message").getAsString());
        assertEquals("Please log in", ArticleJobTest.call(base + "v1/comments", "POST", "entity_guid=p-en-1&comment=Hi", null).getAsJsonArray("errors").get(0).getAsJsonObject().get("message").getAsString());
    }
}
