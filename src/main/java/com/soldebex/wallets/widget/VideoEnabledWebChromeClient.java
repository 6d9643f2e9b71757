/*
 * A WebChromeClient that turns the page's requests to show or hide a full-screen custom view into
 * a true or false call on a single callback. Without a callback set, both requests are ignored.
 */
package com.soldebex.wallets.widget;

import android.view.View;
import android.webkit.WebChromeClient;

/** Tells its callback when a page's video enters or leaves full screen. */
public class VideoEnabledWebChromeClient extends WebChromeClient {
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        toggledFullscreenCallback = callback;
    }

    /**
     * Only the callback is told; the view and CustomViewCallback are not kept here.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (toggledFullscreenCallback != null) toggledFullscreenCallback.toggledFullscreen(true);
    }

    @Override
    public void onHideCustomView() {
        if (toggledFullscreenCallback != null) toggledFullscreenCallback.toggledFullscreen(false);
    }
}
