// Stand-in for AllenVersionChecker 2.2 (not served here): what an update shows, here only where it downloads from.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }
}
