package com.soldebex.wallets.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The article page's WebView; its videos go full screen through VideoEnabledWebChromeClient. */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
