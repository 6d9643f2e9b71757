// Stand-in for lib_zxing (not served here): fills DisplayUtil from the context's display metrics.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

import com.uuzuche.lib_zxing.DisplayUtil;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
        DisplayUtil.screenWidthPx = context.getResources().getDisplayMetrics().widthPixels;
    }
}
