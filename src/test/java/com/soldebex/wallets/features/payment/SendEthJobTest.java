/*
 * Sends ether and then a token from one wallet, and checks the fee display, the fee seek bar and
 * the balances afterwards. The ether send goes through the coin list and SendBtcJobTest's helpers.
 * The token send starts from a coin detail built from a CoinDto, using that screen's Send button
 * to reach the payment screen. Balances are read back from the backend after both sends, and the
 * token detail's record list comes last.
 */
package com.soldebex.wallets.features.payment;

import static com.soldebex.wallets.StandInServerRule.waitUntil;
import static com.soldebex.wallets.Screens.clickRow;
import static com.soldebex.wallets.Screens.follow;
import static com.soldebex.wallets.Screens.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.features.SeededWallets;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.dto.WalletDetailDto;
import com.soldebex.wallets.features.assets.CoinDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendEthJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    /**
     * Reads a view's text by id, for the fee, address and amount fields.
     */
    private static String text(PaymentActivity payment, int id) {
        return ((TextView) payment.findViewById(id)).getText().toString();
    }

    @Test
    public void sendsEtherThenUsdtFromTheCoinDetail() throws Exception {
        SeededWallets.importWallet(SeededWallets.A);
        SelectCoinForSendActivity coins = Robolectric.buildActivity(SelectCoinForSendActivity.class).setup().get();
        // Row 0 is ETH, in the list order ETH, BTC, USDT.
        clickRow(coins.findViewById(R.id.recyclerView), 0);
        PaymentActivity payment = follow(coins, PaymentActivity.class);
        SendBtcJobTest.pickWallet(payment);
        // The node's 20 gwei raised by a quarter, times 21000 gas, priced at $2000 an ETH.
        waitUntil(() -> text(payment, R.id.tv_mining_fee).equals("0.000525 ETH ≈ $1.05"));
        // The seek bar runs from 0.8 times the node's price to five times it: halfway is 58 gwei,
        // and the recommended position is the raised 25 gwei again.
        SeekBar seekBar = payment.findViewById(R.id.seek_bar_mining_fee);
        // The bar spans 16 to 100 gwei over 420 steps of 0.2 gwei each. So 210 gives 16 + 42 = 58
        // gwei, and 58 × 21000 = 0.001218 ETH, which is $2.436, shown as $2.44.
        seekBar.setProgress(210);
        // Setting progress from code starts no drag, so calling the listener's stop-tracking
        // method is what makes the screen recompute the fee.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        waitUntil(() -> text(payment, R.id.tv_mining_fee).equals("0.001218 ETH ≈ $2.44"));
        // 45 steps give 16 + 9 = 25 gwei, the recommended price.
        seekBar.setProgress(45);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        waitUntil(() -> text(payment, R.id.tv_mining_fee).equals("0.000525 ETH ≈ $1.05"));
        // The seek bar's far end is five times the node's price.
        seekBar.setProgress(420);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // 100 gwei times 21000 gas is 0.0021 ETH, or $4.20, and the ether send below is made at
        // this fee.
        waitUntil(() -> text(payment, R.id.tv_mining_fee).equals("0.0021 ETH ≈ $4.20"));
        ((TextView) payment.findViewById(R.id.et_receipt_address)).setText(SeededWallets.B_ETH);
        ((TextView) payment.findViewById(R.id.et_coin_amount)).setText("0.5");
        assertEquals(CoinDetailActivity.class.getName(),
                SendBtcJobTest.payWithPassword(payment, SeededWallets.PASSWORD).getComponent().getClassName());

        // A CoinDto with just a symbol and a contract, plus the payer address, is what the coin
        // detail is opened with here.
        WalletDetailDto.CoinDto usdt = new WalletDetailDto.CoinDto();
        usdt.setSymbol("USDT");
        usdt.setContractAddress("0xdac17f958d2ee523a2206206994597c13d831ec7");
        Intent intent = new Intent().putExtra("address", SeededWallets.A_ETH).putExtra("coin", usdt);
        CoinDetailActivity detail = Robolectric.buildActivity(CoinDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.tv_send).performClick();
        PaymentActivity tokenPayment = follow(detail, PaymentActivity.class);
        // The token transfer's fee of 0.0025 ETH is $5.00 at $2000 an ETH.
        waitUntil(() -> text(tokenPayment, R.id.tv_mining_fee).equals("0.0025 ETH ≈ $5.00"));
        assertEquals(SeededWallets.A_ETH, text(tokenPayment, R.id.et_send_address));
        ((TextView) tokenPayment.findViewById(R.id.et_receipt_address)).setText(SeededWallets.B_ETH);
        ((TextView) tokenPayment.findViewById(R.id.et_coin_amount)).setText("12.5");
        Intent tokenDetail = SendBtcJobTest.payWithPassword(tokenPayment, SeededWallets.PASSWORD);

        String payer = backend.url + "walletasset/byaddrsymbol/" + SeededWallets.A_ETH;
        String payee = backend.url + "walletasset/byaddrsymbol/" + SeededWallets.B_ETH;
        // 5 ETH less 0.5 sent and both fees; 1000 USDT less 12.5.
        assertTrue(get(payer + "/ETH").contains("\"count\":\"4.4954\""));
        assertTrue(get(payer + "/USDT").contains("\"count\":\"987.5\""));
        // The payee's 2.5 ETH includes the 0.5 sent, and the token amount arrives whole at 12.5.
        assertTrue(get(payee + "/ETH").contains("\"count\":\"2.5\""));
        assertTrue(get(payee + "/USDT").contains("\"count\":\"12.5\""));
        // The token's coin detail lists the logged transfer.
        CoinDetailActivity after = Robolectric.buildActivity(CoinDetailActivity.class, tokenDetail).setup().get();
        RecyclerView records = after.findViewById(R.id.recycler_view);
        waitUntil(() -> records.getAdapter().getItemCount() == 1);
    }
}
