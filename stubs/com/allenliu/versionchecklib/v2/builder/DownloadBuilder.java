// Stand-in for AllenVersionChecker 2.2 (not served here): an update download; executeMission hands the APK's URL to the device, which downloads and installs it (so the look options are the device's).
package com.allenliu.versionchecklib.v2.builder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DownloadBuilder {
    private final UIData uiData;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setDirectDownload(boolean directDownload) {
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        return this;
    }

    public DownloadBuilder setApkName(String apkName) {
        return this;
    }

    public void executeMission(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uiData.downloadUrl));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
