// Stand-in for Tencent XG push (not served here): push settings; no push service runs here, so the token is a fixed one.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static void enableDebug(Context context, boolean debug) {
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }

    public static String getToken(Context context) {
        return "xg-stand-in-token";
    }
}
