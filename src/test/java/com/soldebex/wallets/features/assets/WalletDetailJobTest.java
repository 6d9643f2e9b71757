/*
 * Drives the wallet detail screen end to end against the backend rule's server. A wallet imported
 * from mnemonic A gets eleven ETH transfers and one USDT transfer logged, and WalletDetailActivity
 * is opened for it. The test checks the coin list and totals and the hide toggle. It then opens
 * CoinDetailActivity from the recorded click intents and checks that the ETH history loads ten
 * rows before a pull-up fetches the eleventh.
 */
package com.soldebex.wallets.features.assets;

import static com.soldebex.wallets.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.features.SeededWallets;
import com.soldebex.wallets.persistence.WalletEntity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletDetailJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    /** Logs a transfer with the server, as the app does after a send. */
    private void logTransfer(String from, String symbol, int n) throws Exception {
        // Posts one JSON transfer record to the server's transactionlog endpoint; setDoOutput
        // makes it a request with a body.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url + "transactionlog").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // %064x pads n to 64 hex digits, so n = 11 gives 0x, 63 zeros and "b"; each n therefore
        // yields a distinct 32-byte hash and a separate history entry.
        String body = "{\"txHash\":\"0x" + String.format("%064x", n) + "\",\"fromAddress\":\"" + from
                + "\",\"toAddress\":\"0x58a57ed9d8d624cbd12e2c467d34787555bb1b25\",\"value\":\"0.1\",\"symbol\":\""
                + symbol + "\",\"fee\":\"\",\"gasPrice\":\"20000000000\"}";
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Fails at once if the server rejects the log, instead of failing later as a missing
        // history row.
        assertEquals(200, c.getResponseCode());
    }

    /** A finger dragged from bottom to top, pulling up for the next page. */
    private static void pullUp(View layout) {
        // All events share downTime t and are spaced 10 ms apart. The finger goes from y 600 up to
        // 10, far enough to pull up for the next page, and lifts at the same spot.
        long t = SystemClock.uptimeMillis();
        float[] ys = {600, 400, 10, 10};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 50, ys[i], 0));
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void showsCoinsThenOneCoinsBalanceAndPagedHistory() throws Exception {
        SeededWallets.clear();
        WalletEntity a = SeededWallets.importWallet(SeededWallets.A);
        // Eleven ETH transfers are one more than the ten-row first page checked at the end,
        // leaving one row for the pull-up to fetch.
        for (int i = 1; i <= 11; i++) logTransfer(a.getAddress(), "ETH", i);
        // Numbered 12 so its hash differs from the eleven ETH hashes.
        logTransfer(a.getAddress(), "USDT", 12);

        WalletDetailActivity detail = Robolectric.buildActivity(WalletDetailActivity.class, new Intent()
                .putExtra("walletName", a.getName()).putExtra("address", a.getAddress())).setup().get();
        RecyclerView coins = detail.findViewById(R.id.recycler_view);
        // The coin list fills asynchronously; the wait needs three items, with USDT at position 2
        // and ETH at position 0.
        waitUntil(() -> coins.getAdapter() != null && coins.getAdapter().getItemCount() == 3);
        assertEquals("0.29", text(detail, R.id.tv_total_assets));
        assertEquals("11600.00", text(detail, R.id.tv_legal_tender));
        View usdt = coins.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("USDT", text(usdt, R.id.tv_name));
        assertEquals("1000", text(usdt, R.id.tv_balance));
        SeededWallets.tap(detail.findViewById(R.id.iv_hide_show));
        assertEquals("********", text(detail, R.id.tv_total_assets));

        coins.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity hands over the intent the row click recorded. Building
        // CoinDetailActivity from it checks that the extras the detail screen passes are enough to
        // show that coin.
        Intent next = shadowOf(detail).getNextStartedActivity();
        CoinDetailActivity eth = Robolectric.buildActivity(CoinDetailActivity.class, next).setup().get();
        assertEquals("ETH", text(eth, R.id.tv_currency_name));
        assertEquals("0.25", text(eth, R.id.tv_total_assets));
        assertEquals("10000.00", text(eth, R.id.tv_legal_tender));
        // The ETH screen opened with its amounts shown even though the wallet screen had hidden
        // its own. After this toggle masks the ETH screen, the USDT screen built next starts
        // masked.
        SeededWallets.tap(eth.findViewById(R.id.iv_hide_show));
        assertEquals("***", text(eth, R.id.tv_legal_tender));
        usdt.performClick();
        CoinDetailActivity token = Robolectric.buildActivity(CoinDetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("********", text(token, R.id.tv_total_assets));

        RecyclerView history = eth.findViewById(R.id.recycler_view);
        waitUntil(() -> history.getAdapter().getItemCount() == 10);
        // The history stops at one page of ten; pulling up asks for the next page, which holds the
        // one remaining transfer.
        pullUp(eth.findViewById(R.id.refresh_layout));
        waitUntil(() -> history.getAdapter().getItemCount() == 11);
    }
}
