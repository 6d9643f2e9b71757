/*
 * Checks that a scanned payment code fills the payee on the payment screen and that a code for the
 * wrong coin is refused. scan() needs no camera: it takes the capture screen the caller just
 * started and picks an album picture of a generated QR code. It then passes the capture screen's
 * result back to the caller, as the system would for startActivityForResult. The test scans once
 * from the home tab and once from the payment screen.
 */
package com.soldebex.wallets.features.qrcode;

import static com.soldebex.wallets.Screens.clickRow;
import static com.soldebex.wallets.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.features.SeededWallets;
import com.soldebex.wallets.Screens;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.features.payment.PaymentActivity;
import com.soldebex.wallets.features.payment.SelectCoinForSendActivity;
import com.soldebex.wallets.util.QrCodeGenerator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    /** Picks, on the scan screen that from opened, an album picture of the QR code of text. */
    private static void scan(Activity from, String text) {
        // This has to run right after the scan tap, because the next started activity must be the
        // capture screen's intent.
        Intent started = shadowOf(from).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started).setup().get();
        capture.findViewById(R.id.btn_album).performClick();
        Intent pick = shadowOf(capture).getNextStartedActivity();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes the text as a 400-pixel QR bitmap and compresses it to PNG bytes, the form an
        // album picture is read in.
        QrCodeGenerator.createQrCode(text, 400).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The URI is keyed by text length, and the two scanned texts differ in length, so each
        // scan here gets its own registered picture.
        Uri picture = Uri.parse("content://media/external/images/media/" + text.length());
        shadowOf(capture.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // The album result reaches the capture screen, which decodes the picture and sets its own
        // result.
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // Forwarding the capture screen's result code and intent to the caller completes the round
        // trip.
        shadowOf(from).receiveResult(started, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // Idling runs the work that handling the result posts to the main loop.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScannedPaymentCodeFillsThePayee() throws Exception {
        SeededWallets.importWallet(SeededWallets.A);
        View tab = Screens.walletTab();
        Activity home = (Activity) tab.getContext();
        tab.findViewById(R.id.iv_scan).performClick();
        scan(home, "ethereum:" + SeededWallets.B_ETH + "?amount=1");

        // The home-tab scan leads to the coin list, and the chosen coin's payment screen comes up
        // with the scanned payee.
        SelectCoinForSendActivity coins = follow(home, SelectCoinForSendActivity.class);
        clickRow(coins.findViewById(R.id.recyclerView), 0);
        PaymentActivity payment = follow(coins, PaymentActivity.class);
        assertEquals(SeededWallets.B_ETH, ((TextView) payment.findViewById(R.id.et_receipt_address)).getText().toString());

        // With camera permission already granted, the scan button starts the capture screen, which
        // scan() expects as the next started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        payment.findViewById(R.id.iv_scan).performClick();
        scan(payment, "bitcoin:" + SeededWallets.B_ETH);
        // A bitcoin code scanned on an ether payment is refused with this toast.
        assertEquals("Wrong address", ShadowToast.getTextOfLatestToast());
    }
}
