/*
 * Checks that the payment screen refuses sends it cannot make, at two stages. The first stage is
 * field checks on the payment screen, which answer with a toast before anything else opens. The
 * second is refusals after the password is entered on the confirm screen, which leave that screen
 * open. payment() opens the screen and waits for its data, and refusal() and refusedOnConfirm()
 * fill fields and return the latest toast text. Refusals run in order against one screen, and each
 * input passes the earlier checks so the check named in the assertion is the one that answers.
 */
package com.soldebex.wallets.features.payment;

import static com.soldebex.wallets.StandInServerRule.waitUntil;
import static com.soldebex.wallets.Screens.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.features.SeededWallets;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.chain.eth.EthWalletService;

import java.math.BigInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.web3j.protocol.Web3j;

@RunWith(RobolectricTestRunner.class)
public class PaymentRefusalsTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    /** The payment screen from a coin detail's Send, once its fee and the payer's balance are in. */
    private static PaymentActivity payment(String symbol, String contract) {
        // Opening PaymentActivity directly with the payer address, symbol and contract extras
        // leads to the same screen a coin detail's Send does; BTC passes an empty contract.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("sendAddress", SeededWallets.A_ETH)
                .putExtra("symbol", symbol).putExtra("contractAddress", contract);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // The send address filling in shows the screen's asynchronous loading has finished, so the
        // checks below see the fee and the balance.
        waitUntil(() -> ((TextView) payment.findViewById(R.id.et_send_address)).length() > 0);
        return payment;
    }

    private static String refusal(PaymentActivity payment, String payee, String amount) {
        ((TextView) payment.findViewById(R.id.et_receipt_address)).setText(payee);
        ((TextView) payment.findViewById(R.id.et_coin_amount)).setText(amount);
        // The payee and amount are set first so the confirm click validates both fields together.
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after a main-loop turn
        payment.findViewById(R.id.tv_confirm_send).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The confirm screen's answer after the wallet core or the password refused the send. */
    private static String refusedOnConfirm(PaymentActivity payment, String amount, String password) {
        ((TextView) payment.findViewById(R.id.et_coin_amount)).setText(amount);
        // Counting toasts first lets the wait below tell a new refusal from a toast shown by an
        // earlier call.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idle();
        PaymentInfoActivity info = SendBtcJobTest.confirmWithPassword(payment, password);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        // A refused send keeps the confirm screen running, whereas a successful one finishes it.
        assertTrue(!info.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void refusesWhatCannotBePaid() throws Exception {
        SeededWallets.importWallet(SeededWallets.A);
        PaymentActivity btc = payment("BTC", "");
        assertEquals("A valid payee address is required", refusal(btc, "", ""));
        assertEquals("The payee address is not correct", refusal(btc, "1NotAnAddress", "0.001"));
        assertEquals("The payee address is the same as the payer address", refusal(btc, SeededWallets.A_BTC, "0.001"));
        assertEquals("Enter an amount", refusal(btc, SeededWallets.B_BTC, ""));
        // 1 BTC is over the wallet's 0.015, so with the address and amount checks passed, the
        // balance check is the one that answers.
        assertEquals("Insufficient balance", refusal(btc, SeededWallets.B_BTC, "1"));
        // The whole balance leaves nothing for the fee, which the wallet core finds when signing.
        assertEquals("Failure", refusedOnConfirm(btc, "0.015", SeededWallets.PASSWORD));
        assertEquals("Failure", refusedOnConfirm(btc, "0.001", "not the password"));
        // Neither refused confirm moved any coin, so the payer still holds 0.015 BTC.
        assertTrue(get(backend.url + "walletasset/byaddrsymbol/" + SeededWallets.A_BTC + "/BTC").contains("\"count\":\"0.015\""));

        // With its ether nearly all sent away, the wallet can't pay the gas of a token transfer.
        Web3j web3j = EthWalletService.createWeb3j();
        // 20 gwei times 21000 gas is 0.00042 ETH, so 5 − 4.999 − 0.00042 leaves 0.00058 ETH, too
        // little for a token transfer's gas.
        EthWalletService.sendEtherTransferAsync(web3j, SeededWallets.PASSWORD, SeededWallets.A_ETH, SeededWallets.B_ETH,
                BigInteger.valueOf(20000000000L), BigInteger.valueOf(21000), 4.999, "").blockingGet();
        web3j.shutdown();
        PaymentActivity usdt = payment("USDT", "0xdac17f958d2ee523a2206206994597c13d831ec7");
        // One token is within the token balance, so the ether left for gas is what falls short
        // here.
        assertEquals("Insufficient balance for the miner fee", refusal(usdt, SeededWallets.B_ETH, "1"));
    }
}
