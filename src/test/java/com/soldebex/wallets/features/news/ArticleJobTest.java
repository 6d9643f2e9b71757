/*
 * Drives ArticleContentActivity under Robolectric against the server held by the backend rule,
 * then checks results both on screen and by asking that server directly. The static helpers are
 * shared. call sends raw HTTP requests, logIn fetches a token, and open builds the activity and
 * blocks until its web view holds the article HTML. row, popup and reply reach into the comment
 * list and the comment popup. ImageSaveJobTest and LoggedOutRefusalsTest reuse call and open.
 * Server-side state such as read counts, likes and collects is verified through call rather than
 * through the activity.
 */
package com.soldebex.wallets.features.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldebex.wallets.Accounts;
import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reading an article, liking and collecting it, and its comments: listed, paged, posted and replied to. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobTest {
    /**
     * backend.url is the base that every request and expected URL in these tests is built from.
     */
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    /** Calls the stand-in server as the account screens do; the token is sent when given. */
    static JsonObject call(String url, String method, String form, String token) throws IOException {
        // A null form sends no body, which is how the GET calls here are made; a non-null form,
        // even an empty one, is written as UTF-8 after output is switched on.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Statuses below 400 are read from the input stream and the rest from the error stream, so
        // a JSON error body parses as well as a success.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            // The \A delimiter makes the whole response a single token; the result must be a JSON
            // object or getAsJsonObject throws.
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /**
     * Returns only the access token of account DD1; that name is what the reply hint later shows
     * as "ReplyDD1：". Tests that only need the activity to act as logged in discard the token.
     */
    static String logIn(String base) throws IOException {
        return Accounts.loggedIn(base, "reader@example.org", "DD1", "secret1").getAccess_token();
    }

    /**
     * Each call builds a new activity with the post_guid extra and runs it through setup, then
     * waits until loadDataWithBaseURL has been called, so callers can read the HTML at once.
     */
    static ArticleContentActivity open(String guid) {
        ArticleContentActivity page = Robolectric.buildActivity(ArticleContentActivity.class,
                new Intent().putExtra("post_guid", guid)).setup().get();
        StandInServerRule.waitUntil(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
        return page;
    }

    /**
     * Scans the cat-markets listing for p-en-2 and returns its number_of_reads; -1 means the post
     * was not listed, which fails any count assertion.
     */
    static int reads(String base) throws IOException {
        for (com.google.gson.JsonElement e : call(base + "v1/posts/list/category/cat-markets", "GET", null, null).getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("post_guid").getAsString().equals("p-en-2")) return e.getAsJsonObject().get("number_of_reads").getAsInt();
        }
        return -1;
    }

    @Test
    public void readTheArticlePage() throws IOException {
        ArticleContentActivity page = open("p-en-2");
        String html = shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
        // The article page must pull its stylesheet and script from the app's assets and resolve
        // its image against backend.url.
        assertTrue(html.contains("file:///android_asset/index_files/css/style_en.css"));
        assertTrue(html.contains("file:///android_asset/index_files/js/article.js"));
        assertTrue(html.contains("<img src=\"" + backend.url + "img/chart.png\">"));
        assertTrue(html.contains("Ether gas prices fall to a three-month low"));
        // A second open is a second activity, so the two opens in this test must give p-en-2 a
        // read count of 2.
        open("p-en-2");
        assertEquals(2, reads(backend.url));
    }

    @Test
    public void likeAndCollect() throws IOException {
        // The token is kept to read the collects list straight from the server later.
        String token = logIn(backend.url);
        // Taps before the article has come (here, with no network) do nothing.
        System.setProperty("api.base.url", "http://localhost:1/");
        // This activity is built while api.base.url points at the no-network address, so its
        // article never arrives and the three taps must change nothing.
        ArticleContentActivity early = Robolectric.buildActivity(ArticleContentActivity.class,
                new Intent().putExtra("post_guid", "p-en-3")).setup().get();
        for (int id : new int[]{R.id.iv_like, R.id.iv_collection, R.id.tv_comment}) {
            StandInServerRule.waitUntil(() -> true);
            early.findViewById(id).performClick();
        }
        // The property is JVM-wide, so it is restored before the next open; otherwise every later
        // activity would also miss the server.
        System.setProperty("api.base.url", backend.url);
        ArticleContentActivity page = open("p-en-3");
        page.mIvLike.performClick();
        StandInServerRule.waitUntil(() -> page.mTvLikeNumber.getText().toString().equals("1"));
        // A fresh activity showing 1 proves the like was stored on the server, not just drawn
        // locally.
        assertEquals("1", open("p-en-3").mTvLikeNumber.getText().toString());
        page.mIvLike.performClick();
        // Tapping again takes the like back, and a count of zero shows as empty text rather than
        // "0".
        StandInServerRule.waitUntil(() -> page.mTvLikeNumber.getText().toString().isEmpty());
        assertEquals("", open("p-en-3").mTvLikeNumber.getText().toString());

        page.mIvCollection.performClick();
        StandInServerRule.waitUntil(() -> "Saved: see Me > Saved articles".equals(ShadowToast.getTextOfLatestToast()));
        // The server's collects list, read with the token, must have p-en-3 as its first entry
        // after the first tap.
        assertEquals("p-en-3", call(backend.url + "v1/lists/collects?subtype=post&offset=0", "GET", null, token)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("guid").getAsString());
        // The second tap removes the collect, shown by the "Cancel" toast and an empty list.
        page.mIvCollection.performClick();
        StandInServerRule.waitUntil(() -> "Cancel".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, call(backend.url + "v1/lists/collects?subtype=post&offset=0", "GET", null, token).getAsJsonArray("data").size());
    }

    /**
     * The comment popup is shown again on each tap, so this must be called after the tap that
     * opened it.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The list is measured at an exact width of 1080 with unbounded height and then laid out at
     * full height, so rows deep in the list, such as position 8, have a view holder.
     */
    static View row(ArticleContentActivity page, int position) {
        page.mRvComment.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        page.mRvComment.layout(0, 0, 1080, page.mRvComment.getMeasuredHeight());
        return page.mRvComment.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Replies to the top row and waits until the reply itself is on top, so each call answers the
     * previous reply and lengthens one chain.
     */
    static void reply(ArticleContentActivity page, String text) {
        row(page, 0).performClick();
        ((EditText) popup().getContentView().findViewById(R.id.comment_content)).setText(text);
        popup().getContentView().findViewById(R.id.post).performClick();
        StandInServerRule.waitUntil(() -> text(row(page, 0), R.id.comment_content).equals(text));
    }

    @Test
    public void commentsListedPagedPostedAndReplied() throws IOException {
        // Logging in first makes the comment taps open popups instead of starting LoginActivity.
        logIn(backend.url);
        ArticleContentActivity page = open("p-en-1");
        // The first page holds 10 comments, newest first, so comment 11 is at position 0.
        StandInServerRule.waitUntil(() -> page.mRvComment.getAdapter().getItemCount() == 10);
        assertEquals("Comment 11 on the rally.", text(row(page, 0), R.id.comment_content));
        // Position 8 is comment 3, a reply, so its parent_comments list is visible.
        View chain = row(page, 8);
        assertEquals("Comment 3 on the rally.", text(chain, R.id.comment_content));
        assertEquals(View.VISIBLE, chain.findViewById(R.id.parent_comments).getVisibility());
        // The list sits two levels inside a NestedScrollView. Sizing that view to 1080 by 300 and
        // scrolling far past its end loads the next page, taking the count from 10 to 11.
        NestedScrollView scroll = (NestedScrollView) page.mRvComment.getParent().getParent();
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1080, 300);
        scroll.scrollTo(0, 100000);
        StandInServerRule.waitUntil(() -> page.mRvComment.getAdapter().getItemCount() == 11);

        page.findViewById(R.id.tv_comment).performClick();
        StandInServerRule.waitUntil(() -> true);
        PopupWindow write = popup();
        // Posting with no text leaves the popup open.
        write.getContentView().findViewById(R.id.post).performClick();
        StandInServerRule.waitUntil(() -> true);
        assertTrue(write.isShowing());
        ((EditText) write.getContentView().findViewById(R.id.comment_content)).setText("Good read.");
        write.getContentView().findViewById(R.id.post).performClick();
        // A posted comment goes to the top of the list and closes the popup.
        StandInServerRule.waitUntil(() -> text(row(page, 0), R.id.comment_content).equals("Good read."));
        assertTrue(!write.isShowing());
        // Eleven seeded comments plus this one make id 12 the first of the server's mixed order.
        JsonObject first = call(backend.url + "v2/comments/list/p-en-1?limit=10&offset=0&orderby=mixed", "GET", null, null).getAsJsonObject("data");
        assertEquals("12", first.getAsJsonArray("commentIds").get(0).getAsString());

        row(page, 0).performClick();
        PopupWindow reply = popup();
        // The reply hint names the author of the tapped comment, DD1.
        assertEquals("ReplyDD1：", ((EditText) reply.getContentView().findViewById(R.id.comment_content)).getHint().toString());
        ((EditText) reply.getContentView().findViewById(R.id.comment_content)).setText("Agreed.");
        reply.getContentView().findViewById(R.id.post).performClick();
        StandInServerRule.waitUntil(() -> text(row(page, 0), R.id.comment_content).equals("Agreed."));
        assertEquals(View.VISIBLE, row(page, 0).findViewById(R.id.parent_comments).getVisibility());

        // Five deep, folded: the row after the fold shows the last parent.
        for (String text : new String[]{"R3.", "R4.", "R5."}) reply(page, text);
        // After R3–R5, R5. is on top with four parents: Good read., Agreed., R3. and R4. Position
        // 3 of the parent list must hold R4., its direct parent.
        RecyclerView parents = row(page, 0).findViewById(R.id.parent_comments);
        assertEquals("R4.", text(parents.findViewHolderForAdapterPosition(3).itemView, R.id.parent_comment_content_item));
    }
}
