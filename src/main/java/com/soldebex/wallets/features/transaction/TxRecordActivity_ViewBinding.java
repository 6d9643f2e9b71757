/*
 * Binds TxRecordActivity's refresh layout, list and loading view from its window, and clears them
 * again on unbind. The one-argument constructor looks the views up in the activity's decor view,
 * and findRequiredViewAsType fails at bind time if an id is missing or has another type.
 */
package com.soldebex.wallets.features.transaction;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TxRecordActivity_ViewBinding implements Unbinder {
    private TxRecordActivity target;

    public TxRecordActivity_ViewBinding(TxRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TxRecordActivity_ViewBinding(TxRecordActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    }

    @Override
    public void unbind() {
        TxRecordActivity target = this.target;
        // unbind may run once: target is nulled below, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLoadingView = null;
    }
}
