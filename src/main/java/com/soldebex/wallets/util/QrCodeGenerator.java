/*
 * Encodes a string as a square QR code bitmap with zxing, using UTF-8 so non-ASCII content keeps
 * its characters. The BitMatrix is copied cell by cell into an ARGB pixel array, where set modules
 * become opaque black and all others fully transparent. Returns null when zxing throws
 * WriterException.
 */
package com.soldebex.wallets.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码生成器
 */
public class QrCodeGenerator {

    private static int DEFAULT_MARGIN = 20;

    public static Bitmap createQrCode(String content, int widthAndHeight) {

        try {

            final Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            // Passing widthAndHeight for both sides makes the matrix exactly that many cells
            // square, matching the pixel array below; empty content makes zxing throw
            // IllegalArgumentException, which is not caught here.
            BitMatrix bitMatrix = qrCodeWriter
                    .encode(content,
                            BarcodeFormat.QR_CODE,
                            widthAndHeight,
                            widthAndHeight,
                            hints);

            // Pixels are stored row by row at index y * widthAndHeight + x; for 300 pixels this is
            // 90,000 ints.
            int[] pixels = new int[widthAndHeight * widthAndHeight];

            for (int y = 0; y < widthAndHeight; y++) {

                for (int x = 0; x < widthAndHeight; x++) {

                    if (bitMatrix.get(x, y)) {

                        pixels[y * widthAndHeight + x] = 0xff000000;
                    } else {

                        // 0x00ffffff has zero alpha, so light modules are transparent rather than
                        // white and show whatever lies behind the image.
                        pixels[y * widthAndHeight + x] = 0x00ffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(
                    widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);

            return bitmap;
        } catch (WriterException ex) {

            ex.printStackTrace();
        }

        return null;
    }
}
