/*
 * Reads url and title from the launching Intent, loads the page with JavaScript on, and drives a
 * LoadingView. It shows loading or failed at start by network state, success when the page
 * finishes, and reloads the same url on tap.
 */
package com.soldebex.wallets.features.markets;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.util.NetworkMonitor;
import com.soldebex.wallets.widget.LoadingView;

/** Shows the page at the "url" extra under the "title" extra; PdfActivity's layout has the same views. */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.loadingview)
    LoadingView loadingView;
    @BindView(R.id.about_child_webview)
    WebView mWebView;
    @BindView(R.id.tv_title)
    TextView mTitile;
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    public void initData(Bundle bundle) {
        // The network check only sets the first LoadingView state. The page load below runs either
        // way.
        if (NetworkMonitor.getInstance().isNetworkAvailable()) {
            loadingView.loading();
        } else {
            loadingView.loadFailed();
        }
        url = getIntent().getStringExtra("url");
        mTitile.setText(getIntent().getStringExtra("title"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Guarded in case the bound field is null when this late callback arrives.
                if (loadingView != null) {
                    loadingView.loadSuccess();
                }
            }
        });
        // The reload reuses the url field stored above.
        loadingView.setReloadClickListener(this::onReloadClick);
        mWebView.loadUrl(url);
    }

    private void onReloadClick(View view) {
        mWebView.loadUrl(url);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }
}
