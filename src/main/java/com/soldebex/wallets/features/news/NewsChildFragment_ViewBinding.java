/*
 * Binds the fragment's RecyclerView and SmartRefreshLayout fields from its root view when
 * constructed and clears both in unbind(); clearing target first makes a second unbind() throw
 * IllegalStateException.
 */
package com.soldebex.wallets.features.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsChildFragment_ViewBinding implements Unbinder {
  private NewsChildFragment target;

  public NewsChildFragment_ViewBinding(NewsChildFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at construction, with the quoted field name in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewsChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
