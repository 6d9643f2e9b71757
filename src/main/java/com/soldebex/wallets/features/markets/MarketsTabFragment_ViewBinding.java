/*
 * Binds MarketsTabFragment's RecyclerView and SmartRefreshLayout fields from the fragment's root
 * view, looking each up by id and type. unbind nulls both fields and its own target reference.
 */
package com.soldebex.wallets.features.markets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MarketsTabFragment_ViewBinding implements Unbinder {
  private MarketsTabFragment target;
  public MarketsTabFragment_ViewBinding(MarketsTabFragment target, View source) {
    this.target = target;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }
  @Override
  public void unbind() {
    MarketsTabFragment target = this.target;
    // The first unbind cleared the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recyclerview = null;
    target.mSmartRefreshLayout = null;
  }
}
