/*
 * Connects CoinDetailActivity to its layout. It looks up each annotated view in a root view,
 * stores it in the activity's field, and attaches click listeners that call the activity's handler
 * methods. unbind undoes this by nulling the fields and removing the listeners, and it may run
 * only once.
 */
package com.soldebex.wallets.features.assets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CoinDetailActivity_ViewBinding implements Unbinder {
  private CoinDetailActivity target;

  /**
   * The clicked views are kept here so that unbind can remove their listeners, including the three
   * that have no field in the activity.
   */
  private View view2131296521;

  private View view2131296506;

  private View view2131296889;

  private View view2131296866;

  public CoinDetailActivity_ViewBinding(CoinDetailActivity target) {
    // With only the activity given, the lookups search its whole window, starting at the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public CoinDetailActivity_ViewBinding(final CoinDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and names the
    // field in its message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvLegalTender = Utils.findRequiredViewAsType(source, R.id.tv_legal_tender, "field 'mTvLegalTender'", TextView.class);
    target.mTvTotalAssets = Utils.findRequiredViewAsType(source, R.id.tv_total_assets, "field 'mTvTotalAssets'", TextView.class);
    target.mTvCurrencyName = Utils.findRequiredViewAsType(source, R.id.tv_currency_name, "field 'mTvCurrencyName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // iv_hide_show is both the mIvHideShow field and the source of switchShown clicks, so it is
    // found once and used for both.
    view = Utils.findRequiredView(source, R.id.iv_hide_show, "field 'mIvHideShow' and method 'switchShown'");
    target.mIvHideShow = Utils.castView(view, R.id.iv_hide_show, "field 'mIvHideShow'", ImageView.class);
    view2131296521 = view;
    // The debouncing listener ignores clicks on any bound view until a message it posts to the
    // main thread has run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchShown(v);
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'go2PaymentPage'");
    view2131296889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2PaymentPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receipt, "method 'go2ReceiptPage'");
    view2131296866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2ReceiptPage();
      }
    });
  }

  @Override
  public void unbind() {
    CoinDetailActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mTvLegalTender = null;
    target.mTvTotalAssets = null;
    target.mTvCurrencyName = null;
    target.mRecyclerView = null;
    target.mIvHideShow = null;
    target.mLoadingView = null;

    // Listeners are removed so that the views no longer hold the activity through the anonymous
    // listener objects.
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296889.setOnClickListener(null);
    view2131296889 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
  }
}
