/*
 * Writes bitmaps as PNG files into a fixed folder on external storage, and derives file names from
 * image URLs. saveBitmap does nothing when external storage is not mounted or a file with that
 * title already exists. After a write it shows a success toast and broadcasts a media-scanner
 * intent for the new file. getInstance keeps one shared saver bound to the application context.
 */
package com.soldebex.wallets.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.soldebex.wallets.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    public static final String CACHE_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/btmedia/fileCache";


    private static final String IMAGE_DIR = Environment.getExternalStorageDirectory() +
            "/btmedia/fileCache/images";

    private final Context context;

    public ImageSaver(Context context) {

        // Keeping the application context stops the shared instance from holding on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    private static ImageSaver imageSaver;

    public static ImageSaver getInstance(Context context) {

        if (imageSaver == null) {

            imageSaver = new ImageSaver(context);
        }

        return imageSaver;
    }

    public String getFileName(String url) {

        String endString = url;

        int pos;

        // Drops the query string, then keeps the text after the last slash, so img/p/a.png?w=1
        // gives a.png.
        if ((pos = url.lastIndexOf("?")) != -1) {

            endString = url.substring(0, pos);
        }

        String[] strings = endString.split("/");

        return strings[strings.length - 1];
    }

    public void saveBitmap(String title, Bitmap bitmap) {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File dir = new File(IMAGE_DIR);

            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir, title);

            // An existing file with the same title is left untouched, so saving the same title
            // twice shows no toast the second time.
            if (!file.exists()) {

                FileOutputStream out;

                try {

                    file.createNewFile();

                    out = new FileOutputStream(file);
                    // The quality value 100 is ignored for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();

                    ToastUtils.showToast(context, R.string.down_success);

                    // The scan broadcast asks the media store to index the new file so it shows up
                    // in gallery apps.
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                            Uri.fromFile(file)));

                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }
    }
}
