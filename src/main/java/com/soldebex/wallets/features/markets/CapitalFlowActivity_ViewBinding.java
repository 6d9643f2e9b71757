/*
 * Binds CapitalFlowActivity's list, refresh layout and loading view fields by id, and nulls them
 * in unbind.
 */
package com.soldebex.wallets.features.markets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CapitalFlowActivity_ViewBinding implements Unbinder {
  private CapitalFlowActivity target;

  public CapitalFlowActivity_ViewBinding(CapitalFlowActivity target) {
    // With no view given, views are looked up from the decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CapitalFlowActivity_ViewBinding(CapitalFlowActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadview, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    CapitalFlowActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.mSmartRefreshLayout = null;
    target.loadingView = null;
  }
}
