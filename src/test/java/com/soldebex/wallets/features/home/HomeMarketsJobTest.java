/*
 * Checks the wallet tab's market snapshot on HomeActivity against the server's own replies. It
 * waits until the third pair and the BTC index have text, fetches the same index and pair lists
 * through MarketsJobTest's reply helper, and compares names, prices and rates field by field. It
 * then checks that a tap on the second pair opens the markets CoinDetailActivity with that pair's
 * coin_show, and that a blanked price gets written back.
 */
package com.soldebex.wallets.features.home;

import static com.soldebex.wallets.StandInServerRule.waitUntil;
import static com.soldebex.wallets.features.markets.MarketsJobTest.rate;
import static com.soldebex.wallets.features.markets.MarketsJobTest.reply;
import static com.soldebex.wallets.features.markets.MarketsJobTest.s;
import static com.soldebex.wallets.features.markets.MarketsJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.features.markets.CoinDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet tab's market snapshot: the three index cards and the three top pairs, polled every 5 s. */
@RunWith(RobolectricTestRunner.class)
public class HomeMarketsJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    @Test
    public void walletTabShowsIndexesAndTopPairs() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Text in both fields means both the index and the pair replies have been shown, so the
        // field checks below do not race either load.
        waitUntil(() -> text(home, R.id.tv_recommend_three).length() > 0 && text(home, R.id.tv_btc_global_price).length() > 0);
        // The expected values come from the same endpoints the screen uses, so the checks do not
        // depend on particular seed numbers.
        JsonArray world = reply(backend, "v2/digiccy/world_index/list").getAsJsonArray();
        JsonArray pairs = reply(backend, "v2/digiccy/recommend/list?offset=0").getAsJsonArray();
        assertEquals(s(world.get(0), "world_name"), text(home, R.id.tv_ddci));
        assertEquals(s(world.get(0), "cnyprice"), text(home, R.id.tv_ddci_price));
        assertEquals(rate(s(world.get(0), "degree")), text(home, R.id.tv_ddci_rate));
        // The second card shows ETH before the index name and $ before its USD price, while the
        // first shows the CNY price bare; only the rate is checked for the third.
        assertEquals("ETH" + s(world.get(1), "world_name"), text(home, R.id.tv_eth_global));
        assertEquals("$" + s(world.get(1), "usdprice"), text(home, R.id.tv_eth_global_price));
        assertEquals(rate(s(world.get(2), "degree")), text(home, R.id.tv_btc_global_rate));
        int[][] rows = {{R.id.tv_recommend_one, R.id.tv_recommend_one_exchangename, R.id.tv_recommend_one_price, R.id.tv_recommend_one_rate},
                {R.id.tv_recommend_two, R.id.tv_recommend_two_exchangename, R.id.tv_recommend_two_price, R.id.tv_recommend_two_rate},
                {R.id.tv_recommend_three, R.id.tv_recommend_three_exchangename, R.id.tv_recommend_three_price, R.id.tv_recommend_three_rate}};
        // Pairs 0 to 2 of the reply fill rows one, two and three in order.
        for (int i = 0; i < 3; i++) {
            assertEquals(s(pairs.get(i), "pair_name"), text(home, rows[i][0]));
            assertEquals(s(pairs.get(i), "exch_name"), text(home, rows[i][1]));
            assertEquals("$" + s(pairs.get(i), "usdprice"), text(home, rows[i][2]));
            assertEquals(rate(s(pairs.get(i), "24h_degree")), text(home, rows[i][3]));
        }
        while (shadowOf(home).getNextStartedActivity() != null) ;
        home.findViewById(R.id.tv_recommend_two).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CoinDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(s(pairs.get(1), "coin_show"), detail.getStringExtra("coin_show"));

        ((TextView) home.findViewById(R.id.tv_ddci_price)).setText("");
        // Blanking the price and waiting for it to return shows that a later poll rewrites the
        // card.
        waitUntil(() -> text(home, R.id.tv_ddci_price).equals(s(world.get(0), "cnyprice")));
    }
}
