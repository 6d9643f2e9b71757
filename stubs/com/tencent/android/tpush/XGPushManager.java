// Stand-in for Tencent XG push (not served here): registration and account binding succeed at once; a click payload comes from the intent extra "custom_content".
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public class XGPushManager {
    /** The push the activity was opened from, or null. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        String content = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("custom_content");
        return content == null ? null : new XGPushClickedResult(content);
    }

    public static void setPushNotificationBuilder(Context context, int id, XGPushNotificationBuilder builder) {
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onSuccess(XGPushConfig.getToken(context), 0);
    }

    public static void bindAccount(Context context, String account) {
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        callback.onSuccess(XGPushConfig.getToken(context), 0);
    }

    public static void delAccount(Context context, String account) {
    }

    public static void setTag(Context context, String tag) {
    }
}
