// Stand-in for Tencent XG push (not served here): the push notification an activity was opened from.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final String customContent;

    XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
