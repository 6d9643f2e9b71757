/*
 * Connects ExChangesRankingActivity's recycler, refresh layout and loading view fields to their
 * layout views by id, failing if a view is missing or of another type. The one-argument
 * constructor searches the activity window's decor view, and unbind nulls the fields again.
 */
package com.soldebex.wallets.features.markets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExChangesRankingActivity_ViewBinding implements Unbinder {
  private ExChangesRankingActivity target;

  public ExChangesRankingActivity_ViewBinding(ExChangesRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExChangesRankingActivity_ViewBinding(ExChangesRankingActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadview, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    ExChangesRankingActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.mSmartRefreshLayout = null;
    target.loadingView = null;

  }
}
