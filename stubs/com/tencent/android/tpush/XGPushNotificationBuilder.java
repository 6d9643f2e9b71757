// Stand-in for Tencent XG push (not served here): how push notifications look.
package com.tencent.android.tpush;

public abstract class XGPushNotificationBuilder {
}
