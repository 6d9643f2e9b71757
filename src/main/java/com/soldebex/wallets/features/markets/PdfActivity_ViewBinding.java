/*
 * Binds PdfActivity's title, WebView and LoadingView fields from its view tree and routes clicks
 * on the back button to back() through a debouncing listener. The one-argument constructor uses
 * the window's decor view as the root. unbind nulls the fields, detaches the click listener, drops
 * both references and throws if called twice.
 */
package com.soldebex.wallets.features.markets;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.LoadingView;

public class PdfActivity_ViewBinding implements Unbinder {
  private PdfActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View backView;

  public PdfActivity_ViewBinding(PdfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PdfActivity_ViewBinding(final PdfActivity target, View source) {
    this.target = target;

    View view;
    target.mTitile = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitile'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.about_child_webview, "field 'mWebView'", WebView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingView'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls back() only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PdfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitile = null;
    target.mWebView = null;
    target.loadingView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
