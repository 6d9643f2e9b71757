/*
 * Drives bitcoin sends end to end and supplies the helpers the other payment tests reuse.
 * pickWallet, confirmWithPassword and payWithPassword walk the screens in the order the app needs:
 * the wallet is chosen on PaymentActivity, then Send is tapped, then Confirm and the password
 * dialog are used on PaymentInfoActivity. payWithPassword adds the wait for success, while refusal
 * tests call confirmWithPassword and wait for a toast instead. One test sends from the home tab
 * and checks balances and the record list. The other calls the wallet service through a counting
 * proxy to show a send fetches unspent outputs only once.
 */
package com.soldebex.wallets.features.payment;

import static com.soldebex.wallets.StandInServerRule.waitUntil;
import static com.soldebex.wallets.Screens.clickRow;
import static com.soldebex.wallets.Screens.follow;
import static com.soldebex.wallets.Screens.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.chain.btc.BtcWalletService;
import com.soldebex.wallets.features.SeededWallets;
import com.soldebex.wallets.Screens;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.features.assets.CoinDetailActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SendBtcJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    /** Picks the only wallet in PaymentActivity's bottom sheet and waits for its asset. */
    static void pickWallet(PaymentActivity payment) {
        payment.findViewById(R.id.tv_select_wallet).performClick();
        // The wallet bottom sheet is the latest dialog, and row 0 is the one imported wallet.
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_wallets), 0);
        waitUntil(() -> ((TextView) payment.findViewById(R.id.et_send_address)).length() > 0);
    }

    /** Confirms the payment with the password and returns the screen it opens. */
    static Intent payWithPassword(PaymentActivity payment, String password) {
        PaymentInfoActivity info = confirmWithPassword(payment, password);
        // The confirm screen finishes only after the send succeeds, and the activity it starts
        // then is the coin detail.
        waitUntil(info::isFinishing);
        return shadowOf(info).getNextStartedActivity();
    }

    static PaymentInfoActivity confirmWithPassword(PaymentActivity payment, String password) {
        payment.findViewById(R.id.tv_confirm_send).performClick();
        // follow yields the PaymentInfoActivity that the Send click started.
        PaymentInfoActivity info = follow(payment, PaymentInfoActivity.class);
        info.findViewById(R.id.tv_confirm_payment).performClick();
        // Idling the main looper lets the password dialog's fragment transaction run; without it,
        // findFragmentByTag below finds nothing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("InputPasswordDialog");
        ((TextView) dialog.getView().findViewById(R.id.et_content)).setText(password);
        // Returns straight after submitting, leaving the caller to wait for success or for a
        // refusal toast.
        dialog.getView().findViewById(R.id.btn_right).performClick();
        return info;
    }

    @Test
    public void sendsBtcFromHome() throws Exception {
        SeededWallets.importWallet(SeededWallets.A);
        View tab = Screens.walletTab();
        tab.findViewById(R.id.iv_send).performClick();

        SelectCoinForSendActivity coins = follow((Activity) tab.getContext(), SelectCoinForSendActivity.class);
        // Row 1 is BTC in the list's order, which the coin label check on the payment screen
        // confirms.
        clickRow(coins.findViewById(R.id.recyclerView), 1); // ETH, BTC, USDT
        PaymentActivity payment = follow(coins, PaymentActivity.class);
        assertEquals("BTC", ((TextView) payment.findViewById(R.id.tv_coin)).getText().toString());
        pickWallet(payment);
        assertEquals(SeededWallets.A_BTC, ((TextView) payment.findViewById(R.id.et_send_address)).getText().toString());
        ((TextView) payment.findViewById(R.id.et_receipt_address)).setText(SeededWallets.B_BTC);
        ((TextView) payment.findViewById(R.id.et_coin_amount)).setText("0.005");

        Intent detail = payWithPassword(payment, SeededWallets.PASSWORD);
        // A successful send returns to the coin detail rather than the home tab.
        assertEquals(CoinDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The payee holds its 0.02 and the 0.005 sent; the payer keeps the change less the fee.
        assertTrue(get(backend.url + "walletasset/byaddrsymbol/" + SeededWallets.B_BTC + "/BTC").contains("\"count\":\"0.025\""));
        // 0.015 less 0.005 sent leaves 0.01, and the fee brings it under that, so only the 0.0099
        // prefix is matched.
        assertTrue(get(backend.url + "walletasset/byaddrsymbol/" + SeededWallets.A_BTC + "/BTC").contains("\"count\":\"0.0099"));
        FragmentActivity coin = Robolectric.buildActivity(CoinDetailActivity.class, detail).setup().get();
        RecyclerView records = coin.findViewById(R.id.recycler_view);
        // The record list reaching exactly one entry shows the send was logged for this coin.
        waitUntil(() -> records.getAdapter().getItemCount() == 1);
    }

    /** A send fetches the unspent outputs and signs once, so the hash and fee it returns are of what it pushed. */
    @Test
    public void aSendFetchesTheOutputsOnce() throws Exception {
        SeededWallets.importWallet(SeededWallets.A);
        AtomicInteger fetches = new AtomicInteger();
        // A loopback server on port 0 takes any free port; it forwards each request to the backend
        // and counts those for /unspent.
        HttpServer counter = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        counter.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().equals("/unspent")) fetches.incrementAndGet();
            // The path's leading slash is dropped because backend.url already ends with one, so
            // /unspent becomes backend.url plus "unspent".
            HttpURLConnection to = (HttpURLConnection) new URL(backend.url + ex.getRequestURI().toString().substring(1)).openConnection();
            to.setRequestMethod(ex.getRequestMethod());
            byte[] body = ex.getRequestBody().readAllBytes();
            // Only a request with a body enables output and copies its Content-Type, so a bodiless
            // GET is forwarded as one.
            if (body.length > 0) {
                to.setDoOutput(true);
                to.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
                to.getOutputStream().write(body);
            }
            // Statuses of 400 and up come on the error stream, so reading it passes the backend's
            // error body through unchanged.
            byte[] reply = (to.getResponseCode() < 400 ? to.getInputStream() : to.getErrorStream()).readAllBytes();
            // A length of -1 tells HttpServer no body follows, as an empty reply needs; otherwise
            // the exact byte count is sent.
            ex.sendResponseHeaders(to.getResponseCode(), reply.length == 0 ? -1 : reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        counter.start();
        // Pointing api.base.url at the proxy routes the service's API calls through the counter.
        System.setProperty("api.base.url", "http://localhost:" + counter.getAddress().getPort() + "/");
        try {
            BtcWalletService.INSTANCE.buildAndBroadcast(SeededWallets.PASSWORD, SeededWallets.A_BTC,
                    SeededWallets.B_BTC, 500000, 20).blockingGet();
            // A single fetch shows the service built, signed and pushed from one set of outputs.
            assertEquals(1, fetches.get());
            assertTrue(get(backend.url + "walletasset/byaddrsymbol/" + SeededWallets.B_BTC + "/BTC").contains("\"count\":\"0.025\""));
        } finally {
            // Stopping with no delay in finally frees the port even when an assertion fails.
            counter.stop(0);
        }
    }
}
