package com.soldebex.wallets.features.importwallet;

import static com.soldebex.wallets.StandInServerRule.waitUntil;
import static com.soldebex.wallets.features.create.Screens.await;
import static com.soldebex.wallets.features.create.Screens.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.features.assets.WalletDetailActivity;
import com.soldebex.wallets.features.create.CreateOrImportWalletActivity;
import com.soldebex.wallets.features.create.Screens;
import com.soldebex.wallets.features.qrcode.CaptureActivity;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Wallet;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportWithKeystoreJobTest {
    /**
     * A new rule per test instance; the waitUntil used throughout is its static helper, which
     * keeps checking the given condition.
     */
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    /**
     * The keystore screen is reached through the mnemonic fragment via tv_right, and each step is
     * awaited before the next click so the ids resolve in the fragment actually showing. The
     * iv_check click happens here, so callers get the screen with that view already clicked.
     */
    private static FragmentActivity openKeystoreImport() {
        FragmentActivity activity = Robolectric.buildActivity(CreateOrImportWalletActivity.class).setup().get();
        activity.findViewById(R.id.btn_import_wallet).performClick();
        await(activity, ImportWithMnemonicFragment.class);
        activity.findViewById(R.id.tv_right).performClick();
        await(activity, ImportWithKeystoreFragment.class);
        activity.findViewById(R.id.iv_check).performClick();
        return activity;
    }

    /** Imports with this password; returns the message shown, or null when the wallet detail opened. */
    private static String importWith(FragmentActivity activity, String password) {
        ((TextView) activity.findViewById(R.id.et_password)).setText(password);
        waitUntil(() -> true);
        activity.findViewById(R.id.tv_next_step).performClick();
        // The message dialog is looked up under the keystore fragment's simple class name, and
        // tapDialog dismisses it under the same tag.
        String tag = ImportWithKeystoreFragment.class.getSimpleName();
        // Two outcomes end the wait: a started activity, meaning success, or a dialog under that
        // tag, meaning refusal.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null
                || Screens.current(activity).getFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) Screens.current(activity).getFragmentManager().findFragmentByTag(tag);
        // Success is read from the dialog's absence, and the started intent stays queued for the
        // caller's getNextStartedActivity.
        if (dialog == null) return null;
        // The dialog fragment can exist before its view is inflated, so tv_content is read only
        // once getView is non-null.
        waitUntil(() -> dialog.getView() != null);
        String message = ((TextView) dialog.getView().findViewById(R.id.tv_content)).getText().toString();
        // btn_right closes the dialog, leaving the screen ready for the next setText or
        // importWith.
        tapDialog(activity, tag, R.id.btn_right);
        return message;
    }

    @Test
    public void importsAScannedKeystore() throws Exception {
        // A new random key each run, so the expected address is derived again later through
        // Credentials.create.
        ECKeyPair key = Keys.createEcKeyPair();
        // createLight uses web3j's light scrypt parameters, which keeps decryption quick; this
        // JSON is what both the paste field and the QR code carry.
        String json = new ObjectMapper().writeValueAsString(Wallet.createLight("Keystore2pass", key));
        FragmentActivity activity = openKeystoreImport();

        // Pasted, with a wrong password.
        ((TextView) activity.findViewById(R.id.et_keystore)).setText(json);
        // A well-formed keystore with the wrong password gives keystore_input_is_incorrect. The
        // field is then cleared, so the later check proves the text came from the scan.
        assertEquals(activity.getString(R.string.keystore_input_is_incorrect), importWith(activity, "Wrong2pass"));
        ((TextView) activity.findViewById(R.id.et_keystore)).setText("");

        // Scanned: the scan screen decodes a QR picture picked from the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // iv_right starts the scan screen for a result, which is kept as scan.
        activity.findViewById(R.id.iv_right).performClick();
        IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // The capture activity is built from the very intent the import screen started, so its
        // result can be sent back against that request.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // btn_album starts a picker for a result, which is answered below with a registered
        // content URI.
        capture.findViewById(R.id.btn_album).performClick();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap screenshot = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888); // the QR code as the screen shows it
        Canvas canvas = new Canvas(screenshot);
        // A white background under a 600-pixel QR bitmap; PNG is lossless, so the decoder gets the
        // exact modules.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(QrCodeGenerator.createQrCode(json, 600), 0, 0, null);
        screenshot.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/1");
        // The shadow content resolver serves these PNG bytes when the capture screen opens that
        // URI.
        shadowOf(capture.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // The album request is answered with RESULT_OK and the URI as data, after which the
        // capture screen decodes the picture and finishes.
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture));
        waitUntil(capture::isFinishing);
        // The capture screen's own result code and intent are forwarded to the import screen under
        // the original scan request.
        shadowOf(activity).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        waitUntil(() -> true);
        // Clearing the queue keeps anything started during the scan from being taken later in
        // place of the wallet detail.
        shadowOf(activity).clearNextStartedActivities();
        // The field must equal the JSON exactly, which checks the whole QR round trip.
        assertEquals(json, ((TextView) activity.findViewById(R.id.et_keystore)).getText().toString());

        assertNull(importWith(activity, "Keystore2pass"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        String address = Credentials.create(key).getAddress();
        WalletEntity wallet = new WalletRepository().getWalletByAddress(address);
        // The default name is "wallet" plus the row id, so id 1 gives wallet1.
        assertEquals("wallet" + wallet.getId(), wallet.getName());
        // A keystore carries only the ETH key, so no BTC address is stored.
        assertNull(wallet.getBtcAddress());
        assertEquals(WalletDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(wallet.getName(), detail.getStringExtra("walletName"));
        assertEquals(address, detail.getStringExtra("address"));

        // A fresh import screen with the same JSON and password is refused once the wallet is
        // stored.
        FragmentActivity again = openKeystoreImport();
        ((TextView) again.findViewById(R.id.et_keystore)).setText(json);
        assertEquals(again.getString(R.string.wallet_already_exists), importWith(again, "Keystore2pass"));
    }
}
