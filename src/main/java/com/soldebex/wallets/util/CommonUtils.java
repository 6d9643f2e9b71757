package com.soldebex.wallets.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.TextView;

import com.soldebex.wallets.App;
import com.soldebex.wallets.R;

import java.util.UUID;

public class CommonUtils {

    /**
     * -1 for an empty password (no indicator); else 0, 1 or 2 (weak, strong, secure) by length and
     * by how many of lower case, upper case, digits and other characters it mixes.
     */
    public static int getPasswordStrength(String password) {
        if (TextUtils.isEmpty(password)) return -1;
        int kinds = 0;
        if (password.matches(".*[a-z].*")) kinds++;
        if (password.matches(".*[A-Z].*")) kinds++;
        if (password.matches(".*[0-9].*")) kinds++;
        if (password.matches(".*[^a-zA-Z0-9].*")) kinds++;
        if (password.length() < 8 || kinds < 2) return 0;
        return kinds == 2 ? 1 : 2;
    }

    /**
     * Colours the views by the sign of {@code changeRate} and the rise/fall colours the user chose.
     * A view tagged with R.id.value and R.id.symbol shows that value signed, with "%" for symbol 4;
     * with {@code badge} the colour goes behind such a view instead of on its text.
     */
    public static void applyChangeColor(boolean badge, String changeRate, TextView... views) {
        double change;
        try {
            change = Double.parseDouble(changeRate);
        } catch (Exception e) {
            change = 0;
        }
        boolean redUp = !"Red_down_and_green_up".equals(PrefsHelper.getMarketColor());
        int colorRes = change == 0 ? R.color.c_999
                : (change > 0) == redUp ? R.color.c_e63c51 : R.color.c_3edbb8;
        for (TextView view : views) {
            if (view == null) continue;
            int color = view.getResources().getColor(colorRes);
            Object value = view.getTag(R.id.value);
            Object symbol = view.getTag(R.id.symbol);
            if (value != null && symbol != null) {
                String text = String.valueOf(value);
                if (change > 0 && !text.startsWith("+")) text = "+" + text;
                view.setText(Integer.valueOf(4).equals(symbol) ? text + "%" : text);
                if (badge) {
                    view.setBackgroundColor(color);
                    continue;
                }
            }
            view.setTextColor(color);
        }
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            App.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String randomString() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }

    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "share_" + System.currentTimeMillis(), null);
    }
}
