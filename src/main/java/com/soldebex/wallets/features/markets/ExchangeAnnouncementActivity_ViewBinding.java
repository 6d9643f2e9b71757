/*
 * Attaches the announcement screen's list, refresh layout and loading view to the activity's
 * fields, and clears them again in unbind.
 */
package com.soldebex.wallets.features.markets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExchangeAnnouncementActivity_ViewBinding implements Unbinder {
  private ExchangeAnnouncementActivity target;

  public ExchangeAnnouncementActivity_ViewBinding(ExchangeAnnouncementActivity target) {
    // Without an explicit root, the views are looked up under the window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeAnnouncementActivity_ViewBinding(ExchangeAnnouncementActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    ExchangeAnnouncementActivity target = this.target;
    // Nulling target first makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.mSmartRefreshLayout = null;
    target.mLoadingView = null;
  }
}
