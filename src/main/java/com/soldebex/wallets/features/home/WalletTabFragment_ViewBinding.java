/*
 * Connects WalletTabFragment to its inflated layout. Each bound field gets the matching view from
 * source, checked against its expected type, and each clickable view gets a debounced listener
 * that calls the fragment's handler. The clickable views are kept so that unbind can remove their
 * listeners and null every field. After unbind, the fragment must not touch those views.
 */
package com.soldebex.wallets.features.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WalletTabFragment_ViewBinding implements Unbinder {
  private WalletTabFragment target;

  /**
   * Each of these view references is kept only so unbind can detach the click listener set on it.
   */
  private View view2131296521;
  private View view2131296534;
  private View view2131296536;
  private View view2131296532;
  private View view2131296889;
  private View view2131296887;
  private View view2131296927;

  public WalletTabFragment_ViewBinding(final WalletTabFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mTvTotalAssets = Utils.findRequiredViewAsType(source, R.id.tv_total_assets, "field 'mTvTotalAssets'", TextView.class);
    target.mTvLegalTender = Utils.findRequiredViewAsType(source, R.id.tv_legal_tender, "field 'mTvLegalTender'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // This view is both a bound field and a click target, so it is found once and then cast to its
    // type.
    view = Utils.findRequiredView(source, R.id.iv_hide_show, "field 'mIvHideShow' and method 'switchShown'");
    target.mIvHideShow = Utils.castView(view, R.id.iv_hide_show, "field 'mIvHideShow'", ImageView.class);
    view2131296521 = view;
    // The debounced listener drops a click that arrives right after another, so a double tap runs
    // switchShown once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.switchShown(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
    // The icon and its label each get their own listener calling the same handler.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'go2QrScanPage'");
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2QrScanPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "method 'go2QrScanPage'");
    view2131296887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2QrScanPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_receipt, "method 'go2ReceiptPage'");
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2ReceiptPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send, "method 'go2PaymentPage'");
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2PaymentPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'go2PaymentPage'");
    view2131296889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2PaymentPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tx_records, "method 'go2TxRecordsPage'");
    view2131296927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2TxRecordsPage();
      }
    });
  }

  @Override public void unbind() {
    WalletTabFragment target = this.target;
    // A second unbind call fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTotalAssets = null;
    target.mTvLegalTender = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mIvHideShow = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listeners means the views no longer hold references back to the fragment.
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296889.setOnClickListener(null);
    view2131296889 = null;
    view2131296887.setOnClickListener(null);
    view2131296887 = null;
    view2131296927.setOnClickListener(null);
    view2131296927 = null;
  }
}
