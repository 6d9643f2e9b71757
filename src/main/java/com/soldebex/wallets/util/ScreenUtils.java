/*
 * Supplies the screen size in pixels, dp-to-pixel conversion and bracketed string keys built from
 * numbers or from the screen size. Width and height come from one DisplayMetrics object, which is
 * filled from the Activity passed on first use and reused for every later call.
 */
package com.soldebex.wallets.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    private static DisplayMetrics displayMetrics;

    public static int getScreenWidth(Context context) {

        DisplayMetrics metrics = getDisplayMetrics(context);

        return metrics.widthPixels;
    }

    public static int dp2px(Context context, float dpValue) {

        final float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, so 10 dp at
        // density 2.75 gives 28 rather than 27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String toSingleKey(int key) {

        // Produces ["5_"] for 5; the underscore is kept even though there is only one key.
        return "[\"" + key + "_\"]";
    }

    public static String toPairKey(int key1, int key2) {

        return "[\"" + key1 + "_" + key2 + "\"]";
    }

    public static int getScreenHeight(Context context) {

        DisplayMetrics metrics = getDisplayMetrics(context);

        return metrics.heightPixels;
    }

    public static String getScaledSizeKey(Context context){

        // Integer math takes 53 percent of the width and 30 percent of the height, so a 1080x1920
        // screen gives ["572_576"].
        return "[\"" +
                getScreenWidth(context) * 53 / 100 +
                "_" +
                getScreenHeight(context) * 30 / 100 +
                "\"]";
    }


    private static DisplayMetrics getDisplayMetrics(Context context) {

        if (displayMetrics != null) {

            return displayMetrics;
        }

        displayMetrics = new DisplayMetrics();

        // On the first call, a context that is not an Activity, such as the application context,
        // throws ClassCastException; later calls return the cached metrics without any cast.
        Activity activity = (Activity) context;

        activity.getWindowManager()
                .getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics;
    }


}
