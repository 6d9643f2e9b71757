/*
 * Shows a document in a WebView by loading a bundled asset page with the intent's "url" extra as
 * its query string, under a title from the "title" extra. A LoadingView covers the page. It starts
 * in the loading or failed state from a one-time network check, and turns to success when the
 * WebView finishes any page. Its reload action loads the same asset URL again.
 */
package com.soldebex.wallets.features.markets;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.util.NetworkMonitor;
import com.soldebex.wallets.widget.LoadingView;

public class PdfActivity extends BaseActivity {
    private String url;
    @BindView(R.id.loadingview)
    LoadingView loadingView;
    @BindView(R.id.about_child_webview)
    WebView mWebView;
    @BindView(R.id.tv_title)
    TextView mTitile;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    public void initData(Bundle bundle) {
        // A failed state does not stop the load below; if the page still finishes, onPageFinished
        // switches the view to success.
        if (NetworkMonitor.getInstance().isNetworkAvailable()) {
            loadingView.loading();
        } else {
            loadingView.loadFailed();
        }
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        mTitile.setText(title);
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true); // 开启文件权限
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingView != null) {
                    loadingView.loadSuccess();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
        });
        loadingView.setReloadClickListener(this::onReloadClick);
        // The url extra is appended as is, so the page receives the raw text as its query; a null
        // extra becomes the text "null".
        mWebView.loadUrl("file:///android_asset/index_files/pdf.html?" + url);
    }


    private void onReloadClick(View view) {
        mWebView.loadUrl("file:///android_asset/index_files/pdf.html?" + url);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }
}
