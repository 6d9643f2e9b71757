/*
 * Opens HomeActivity, switches to bottom tab 1 and finds BreakingFragment, reusing
 * NewsTabJobTest's find, rows, pullUp and refreshFailsAndEnds. It checks paging from 5 to 6 rows,
 * day headers drawn as top decorations, and expand/collapse of a long item. It also checks that
 * links in item text start WebViewActivity or an article, and that bullish and bearish votes
 * replace and take back each other. A refresh then reloads the counts from the server.
 */
package com.soldebex.wallets.features.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.features.home.HomeActivity;
import com.soldebex.wallets.features.markets.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Flash news: paged list with day headers, expand/collapse, guest bullish/bearish votes taken back, original links. */
@RunWith(RobolectricTestRunner.class)
public class FlashNewsJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    /**
     * Scrolling first makes the list bind the row, and the wait covers layout that has not yet
     * run; the cast expects BreakingAdapter's holder.
     */
    static BreakingAdapter.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        StandInServerRule.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (BreakingAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Fires the first ClickableSpan in the content text directly, as a tap on its link would; text
     * with no link throws ArrayIndexOutOfBoundsException.
     */
    static void click(BreakingAdapter.ViewHolder row) {
        Spanned text = (Spanned) row.tvContent.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(row.tvContent);
    }

    @Test
    public void flashListVotesAndLinks() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.bottom_tab)).getChildAt(1).performClick();
        StandInServerRule.waitUntil(() -> NewsTabJobTest.find(home.getSupportFragmentManager().getFragments(), BreakingFragment.class) != null);
        // find is called again after the wait because it returns null until the fragment is
        // attached.
        BreakingFragment flash = NewsTabJobTest.find(home.getSupportFragmentManager().getFragments(), BreakingFragment.class);
        RecyclerView list = flash.mRecyclerView;
        // The first page is 5 rows; one pull-up adds a single row, making 6.
        StandInServerRule.waitUntil(() -> NewsTabJobTest.rows(list) == 5);
        NewsTabJobTest.pullUp(flash.mSmartRefreshLayout);
        StandInServerRule.waitUntil(() -> NewsTabJobTest.rows(list) == 6);

        RecyclerView.LayoutManager lm = list.getLayoutManager();
        // A non-zero top decoration marks a day header: rows 0 and 3 begin a day, and row 1 shares
        // the day of row 0.
        assertTrue(lm.getTopDecorationHeight(row(list, 0).itemView) > 0);
        assertEquals(0, lm.getTopDecorationHeight(row(list, 1).itemView));
        assertTrue(lm.getTopDecorationHeight(row(list, 3).itemView) > 0);

        // Row 3 is long enough to show the expand control; expanding and then collapsing must
        // return it to 2 lines.
        BreakingAdapter.ViewHolder longOne = row(list, 3);
        assertEquals(View.VISIBLE, longOne.tvExpand.getVisibility());
        longOne.tvExpand.performClick();
        assertEquals("Collapse", longOne.tvExpand.getText().toString());
        longOne.tvExpand.performClick();
        assertEquals(2, longOne.tvContent.getMaxLines());
        click(longOne);
        // The link in row 3 opens WebViewActivity with its target in the "url" extra.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/listing", web.getStringExtra("url"));

        BreakingAdapter.ViewHolder first = row(list, 0);
        click(first);
        // The link in row 0 opens article p-en-1, passed as post_guid.
        assertEquals("p-en-1", shadowOf(home).getNextStartedActivity().getStringExtra("post_guid"));
        // A zero count shows only the label. Bullish 1 is replaced by Bearish 1, a second bearish
        // tap takes that vote back, and bullish is voted again.
        first.tvLikeNumber.performClick();
        StandInServerRule.waitUntil(() -> first.tvLikeNumber.getText().toString().equals("Bullish 1"));
        first.ivDownupvotes.performClick();
        StandInServerRule.waitUntil(() -> first.tvDownupvotesNumber.getText().toString().equals("Bearish 1")
                && first.tvLikeNumber.getText().toString().equals("Bullish"));
        first.ivDownupvotes.performClick();
        StandInServerRule.waitUntil(() -> first.tvDownupvotesNumber.getText().toString().equals("Bearish"));
        first.tvLikeNumber.performClick();
        StandInServerRule.waitUntil(() -> first.tvLikeNumber.getText().toString().equals("Bullish 1"));

        // After refresh the server's first item has 1 upvote and 0 downvotes, so the vote that was
        // taken back is not counted.
        flash.mSmartRefreshLayout.autoRefresh();
        StandInServerRule.waitUntil(() -> NewsTabJobTest.rows(list) == 5);
        assertEquals(1, flash.words.get(0).getNumber_of_upvotes());
        assertEquals(0, flash.words.get(0).getNumber_of_downvotes());
        // Leaves the refresh layout idle and api.base.url restored to the server.
        NewsTabJobTest.refreshFailsAndEnds(flash.mSmartRefreshLayout, backend.url);
    }
}
