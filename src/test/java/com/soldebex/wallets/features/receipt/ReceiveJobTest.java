/*
 * Checks the receive flow for a wallet that holds nothing. Choosing a coin shows its address and a
 * QR code of its payment URI, the address can be copied, the wallet can be picked, and an amount
 * can be added. qrText() decodes the QR bitmap on screen with ZXing, so the test compares the
 * encoded text rather than pixels. Screens are reached by following the activities each tap
 * starts, and the set-amount result is handed back to the receipt screen by the test.
 */
package com.soldebex.wallets.features.receipt;

import static com.soldebex.wallets.StandInServerRule.waitUntil;
import static com.soldebex.wallets.Screens.clickRow;
import static com.soldebex.wallets.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.soldebex.wallets.R;
import com.soldebex.wallets.features.SeededWallets;
import com.soldebex.wallets.Screens;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.persistence.WalletEntity;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiveJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    /** The text of the QR code the screen shows; its transparent modules read as the white page. */
    private static String qrText(ReceiptActivity receipt) throws Exception {
        // The QR image view's drawable is cast to BitmapDrawable to get at its pixels.
        Bitmap qr = ((BitmapDrawable) ((ImageView) receipt.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int w = qr.getWidth();
        // Only a w by w square is read, so the bitmap's height is taken to equal its width.
        int[] pixels = new int[w * w];
        qr.getPixels(pixels, 0, w, 0, 0, w, w);
        // A pixel whose top 8 bits, its alpha, are 0 is transparent; making it opaque white gives
        // the reader the light background it needs around the dark modules.
        for (int i = 0; i < pixels.length; i++) if (pixels[i] >>> 24 == 0) pixels[i] = 0xffffffff;
        // HybridBinarizer turns luminance into black and white, and QRCodeReader throws when it
        // finds no code, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, w, pixels)))).getText();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A wallet the stand-in server holds no coins for. */
    private static final String EMPTY = "zoo zoo zoo zoo zoo zoo zoo zoo zoo zoo zoo wrong";

    @Test
    public void showsThePaymentUriOfTheChosenCoinAndAmountForAWalletHoldingNothing() throws Exception {
        WalletEntity wallet = SeededWallets.importWallet(EMPTY);
        ZXingLibrary.initDisplayOpinion(RuntimeEnvironment.getApplication()); // as the launch screen does
        View tab = Screens.walletTab();
        tab.findViewById(R.id.iv_receipt).performClick();
        SelectCoinActivity coins = follow((android.app.Activity) tab.getContext(), SelectCoinActivity.class);
        View list = coins.findViewById(R.id.recyclerView);
        // Row 1 is BTC; the count check shows the list offers only ETH and BTC.
        clickRow(list, 1); // ETH, BTC
        assertEquals(2, ((RecyclerView) list).getAdapter().getItemCount());
        ReceiptActivity btc = follow(coins, ReceiptActivity.class);
        // Waiting for the BTC address shows the asynchronous load has finished before the QR code
        // is read.
        waitUntil(() -> text(btc, R.id.tv_address).equals(wallet.getBtcAddress()));
        // The QR code holds the bitcoin: URI, while the copy button below copies the bare address.
        assertEquals("bitcoin:" + wallet.getBtcAddress(), qrText(btc));
        btc.findViewById(R.id.tv_copy_address).performClick();
        ClipboardManager clipboard = (ClipboardManager) btc.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(wallet.getBtcAddress(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The coin list is still open behind the receipt screen, so its rows can be tapped again.
        clickRow(list, 0);
        ReceiptActivity eth = follow(coins, ReceiptActivity.class);
        waitUntil(() -> text(eth, R.id.tv_wallet_name).equals(wallet.getName()));
        eth.findViewById(R.id.tv_wallet_name).performClick();
        // Row 0 of the wallet dialog is the one imported wallet.
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_wallets), 0);
        // ETH's URI uses the wallet's main address, whereas BTC used its btc address.
        assertEquals("ethereum:" + wallet.getAddress(), qrText(eth));

        eth.findViewById(R.id.tv_set_amount).performClick();
        Intent started = shadowOf(eth).getNextStartedActivity();
        ReceiptSetAmountActivity amount = Robolectric.buildActivity(ReceiptSetAmountActivity.class, started).setup().get();
        // Waits for the content layout to be shown before its fields are used.
        waitUntil(() -> amount.findViewById(R.id.cl_content).isShown());
        amount.findViewById(R.id.tv_symbol).performClick();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_wallets), 0); // ETH
        ((TextView) amount.findViewById(R.id.et_amount)).setText("1.5");
        amount.findViewById(R.id.tv_confirm).performClick();
        // Returning the set-amount result to the receipt screen makes it add the amount and token
        // to the URI.
        shadowOf(eth).receiveResult(started, shadowOf(amount).getResultCode(), shadowOf(amount).getResultIntent());
        assertEquals("ethereum:" + wallet.getAddress() + "?amount=1.5&token=ETH", qrText(eth));
    }
}
