/*
 * Checks the transaction record list and its detail screen. The list side covers paging up,
 * refreshing down, and state labels and colours. The detail side covers its fields, its copy
 * button, and its failed state and reload. Records come from ten unmined incoming transfers logged
 * through the API and one ether send that is mined and logged, eleven in all, so a page of ten
 * leaves one for the second page. The list's lifecycle is driven through its controller so it can
 * be refreshed after returning from a detail.
 */
package com.soldebex.wallets.features.transaction;

import static com.soldebex.wallets.StandInServerRule.waitUntil;
import static com.soldebex.wallets.Screens.clickRow;
import static com.soldebex.wallets.Screens.follow;
import static com.soldebex.wallets.Screens.row;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.features.SeededWallets;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.api.WalletApi;
import com.soldebex.wallets.chain.eth.EthWalletService;
import com.soldebex.wallets.dto.TxLogRequest;
import com.soldebex.wallets.network.ApiClient;

import java.math.BigInteger;
import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.web3j.protocol.Web3j;

@RunWith(RobolectricTestRunner.class)
public class TxRecordsJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsPagedRecordsAndOpensOne() throws Exception {
        SeededWallets.importWallet(SeededWallets.A);
        WalletApi api = ApiClient.getInstance().createService(WalletApi.class);
        // Ten incoming transfers the chain hasn't taken yet, then one sent and mined.
        for (int i = 0; i < 10; i++) {
            // "0x%064x" pads i to a 64-digit hex hash, so 3 gives 0x, 63 zeros and a 3; the
            // amounts run from "0.0" to "0.9".
            api.postTransactionLog(new TxLogRequest(String.format("0x%064x", i), SeededWallets.B_ETH, SeededWallets.A_ETH,
                    "0." + i, "ETH", "", "20000000000", "", "")).blockingGet();
        }
        Web3j web3j = EthWalletService.createWeb3j();
        BigInteger gasPrice = BigInteger.valueOf(20000000000L);
        // This send is mined, so it shows Success, while the logged hashes, never sent to the
        // chain, stay Pending.
        String hash = EthWalletService.sendEtherTransferAsync(web3j, SeededWallets.PASSWORD, SeededWallets.A_ETH,
                SeededWallets.B_ETH, gasPrice, BigInteger.valueOf(21000), 1.5, "").blockingGet().getTxHash();
        web3j.shutdown();
        // The hash is logged with its gas price and the memo "rent" so the detail can show them.
        api.postTransactionLog(new TxLogRequest(hash, SeededWallets.A_ETH, SeededWallets.B_ETH, "1.5", "ETH", "",
                gasPrice.toString(), "rent", "")).blockingGet();

        ActivityController<TxRecordActivity> screen = Robolectric.buildActivity(TxRecordActivity.class).setup();
        TxRecordActivity records = screen.get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Newest comes first: row 0 is the mined send and row 1 is the last logged transfer, 0.9.
        View sent = row(list, 0);
        View pending = row(list, 1);
        assertEquals("1.5 Success", text(sent, R.id.tv_amount) + " " + text(sent, R.id.tv_state));
        assertEquals(0xffefc364, ((TextView) sent.findViewById(R.id.tv_state)).getCurrentTextColor());
        assertEquals("0.9 Pending", text(pending, R.id.tv_amount) + " " + text(pending, R.id.tv_state));
        assertEquals(0xff37c7a9, ((TextView) pending.findViewById(R.id.tv_state)).getCurrentTextColor());
        // Pulling up past the last row loads the next page.
        View refresh = records.findViewById(R.id.refresh_layout);
        // Down at y 1000, a move to 0 and up there is an upward drag, which loads the next page.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 1000, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The eleventh record arrives from page two.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);

        clickRow(list, 0);
        TxRecordDetailActivity detail = follow(records, TxRecordDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        waitUntil(() -> text(page, R.id.tv_payment_status).equals("Success"));
        assertEquals("1.5 ETH rent " + SeededWallets.A_ETH + " " + SeededWallets.B_ETH + " 1001",
                text(page, R.id.tv_total_amount) + " " + text(page, R.id.tv_symbol) + " " + text(page, R.id.tv_memo) + " "
                        + text(page, R.id.tv_send_address) + " " + text(page, R.id.tv_receipt_address) + " " + text(page, R.id.tv_block));
        // 20 gwei times 21000 gas is 0.00042 ETH.
        assertEquals("0.00042 ETH", text(page, R.id.tv_mining_fee));
        detail.findViewById(R.id.tv_tx_hash_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(hash, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Back from the detail, a pull down loads the first page again.
        screen.pause().stop().restart().resume();
        // The reverse drag, from 0 down to 1000, refreshes the list, which drops back to the first
        // page of ten.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 1000, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000, 0));
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        // A detail that can't be fetched shows the failed state, and reload fetches it.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.base.url", "http://localhost:" + closed.getLocalPort() + "/");
        }
        // The detail opened now fetches from that address and, failing, shows its reload button.
        clickRow(list, 0);
        TxRecordDetailActivity failed = follow(records, TxRecordDetailActivity.class);
        waitUntil(() -> failed.findViewById(R.id.tv_reload).getVisibility() == View.VISIBLE);
        // The backend URL is restored before reload so that the second fetch succeeds.
        System.setProperty("api.base.url", backend.url);
        failed.findViewById(R.id.tv_reload).performClick();
        waitUntil(() -> text(failed.getWindow().getDecorView(), R.id.tv_payment_status).equals("Success"));
    }
}
