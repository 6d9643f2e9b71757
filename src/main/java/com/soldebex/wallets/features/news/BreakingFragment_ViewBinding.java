/*
 * Binds BreakingFragment's recycler view and refresh layout by id when constructed. unbind sets
 * both fields back to null and may run only once.
 */
package com.soldebex.wallets.features.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BreakingFragment_ViewBinding implements Unbinder {
  private BreakingFragment target;

  @UiThread
  public BreakingFragment_ViewBinding(BreakingFragment target, View source) {
    this.target = target;

    // Fails with the quoted field name if the id is missing from source or its view is of another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
