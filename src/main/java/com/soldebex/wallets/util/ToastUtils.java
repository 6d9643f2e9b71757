/*
 * Shows short or long toasts from a string resource id or from text, from any thread. When the
 * caller is on the main thread the toast is made at once; otherwise it is posted to a Handler on
 * the main looper, because Toast needs a thread with a Looper.
 */
package com.soldebex.wallets.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(final Context context, final int id) {

        showToast(context, id, false);
    }

    private static void showToastNow(Context context, int id, int duration) {

        Toast toast = Toast.makeText(context, id, duration);
        toast.show();
    }

    public static void showToast(final Context context, final int id, final boolean isLongTimes) {

        // isLongTimes selects LENGTH_LONG, and the two-argument overloads pass false for
        // LENGTH_SHORT.
        final int duration = isLongTimes ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;

        if (isMainThread()) {

            Toast toast = Toast.makeText(context, id, duration);
            toast.show();
        } else {

            Handler toastHandler = new Handler(Looper.getMainLooper());
            // The posted lambda keeps a reference to context until it runs on the main thread.
            toastHandler.post(() -> showToastNow(context, id, duration));

        }
    }

    public static void showToast(final Context context, String text) {

        showToast(context, text, false);
    }
    private static void showToastNow(Context context, String text, int duration) {

        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }
    public static void showToast(final Context context, String text, final boolean isLongTimes) {

        final int duration = isLongTimes ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;

        if (isMainThread()) {

            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        } else {

            Handler toastHandler = new Handler(Looper.getMainLooper());
            toastHandler.post(() -> showToastNow(context, text, duration));

        }
    }


    private static boolean isMainThread() {

        // Comparing loopers shows whether the current thread runs the main loop; a thread without
        // a Looper gets null and counts as a background thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
