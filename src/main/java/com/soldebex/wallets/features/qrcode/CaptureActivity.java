package com.soldebex.wallets.features.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.soldebex.wallets.R;
import com.soldebex.wallets.features.BaseActivity;

import java.io.InputStream;
import java.util.Collections;

/**
 * The scan screen. It decodes the QR code of a picture from the album (the camera preview belongs
 * to the device) and finishes with result_type 1 and the text in result_string, or 2 when no code
 * was found.
 */
public class CaptureActivity extends BaseActivity {
    private static final int REQUEST_ALBUM = 1;
    TextView title;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initData(Bundle bundle) {
        title.setText(R.string.scan_qr_code);
    }

    void back() {
        finish();
    }

    void album() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null) return;
        String text = decode(data.getData());
        Intent result = new Intent();
        result.putExtra("result_type", text == null ? 2 : 1);
        result.putExtra("result_string", text == null ? "" : text);
        setResult(RESULT_OK, result);
        finish();
    }

    private String decode(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Clear pixels (QrCodeGenerator leaves the light modules clear) read as the white page.
            for (int i = 0; i < pixels.length; i++) if (pixels[i] >>> 24 == 0) pixels[i] = 0xffffffff;
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            try {
                return new QRCodeReader().decode(image).getText();
            } catch (ReaderException e) {
                // The finder search misreads about 1 in 4 clean large codes (a screenshot); read those whole.
                return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
