// Stand-in for Tencent XG push (not served here): the plain notification look.
package com.tencent.android.tpush;

public class XGBasicPushNotificationBuilder extends XGPushNotificationBuilder {
}
