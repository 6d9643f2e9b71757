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
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.soldebex.wallets.R;
import com.soldebex.wallets.features.SeededWallets;
import com.soldebex.wallets.StandInServerRule;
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
        Bitmap qr = ((BitmapDrawable) ((ImageView) receipt.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int w = qr.getWidth();
        int[] pixels = new int[w * w];
        qr.getPixels(pixels, 0, w, 0, 0, w, w);
        for (int i = 0; i < pixels.length; i++) if (pixels[i] >>> 24 == 0) pixels[i] = 0xffffffff;
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, w, pixels)))).getText();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePaymentUriOfTheChosenCoinAndAmount() throws Exception {
        String name = SeededWallets.importWallet(SeededWallets.A).getName();
        ZXingLibrary.initDisplayOpinion(RuntimeEnvironment.getApplication()); // as the launch screen does
        SelectCoinActivity coins = Robolectric.buildActivity(SelectCoinActivity.class).setup().get();
        clickRow(coins.findViewById(R.id.recyclerView), 1); // ETH, BTC, USDT
        ReceiptActivity btc = follow(coins, ReceiptActivity.class);
        waitUntil(() -> text(btc, R.id.tv_address).equals(SeededWallets.A_BTC));
        assertEquals("bitcoin:" + SeededWallets.A_BTC, qrText(btc));
        btc.findViewById(R.id.tv_copy_address).performClick();
        ClipboardManager clipboard = (ClipboardManager) btc.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SeededWallets.A_BTC, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        clickRow(coins.findViewById(R.id.recyclerView), 0);
        ReceiptActivity eth = follow(coins, ReceiptActivity.class);
        waitUntil(() -> text(eth, R.id.tv_wallet_name).equals(name));
        eth.findViewById(R.id.tv_wallet_name).performClick();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_wallets), 0);
        assertEquals("ethereum:" + SeededWallets.A_ETH, qrText(eth));

        eth.findViewById(R.id.tv_set_amount).performClick();
        Intent started = shadowOf(eth).getNextStartedActivity();
        ReceiptSetAmountActivity amount = Robolectric.buildActivity(ReceiptSetAmountActivity.class, started).setup().get();
        waitUntil(() -> amount.findViewById(R.id.cl_content).isShown());
        amount.findViewById(R.id.tv_symbol).performClick();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_wallets), 1); // ETH, USDT
        ((TextView) amount.findViewById(R.id.et_amount)).setText("1.5");
        amount.findViewById(R.id.tv_confirm).performClick();
        shadowOf(eth).receiveResult(started, shadowOf(amount).getResultCode(), shadowOf(amount).getResultIntent());
        assertEquals("ethereum:" + SeededWallets.A_ETH + "?amount=1.5&token=USDT", qrText(eth));
    }
}
