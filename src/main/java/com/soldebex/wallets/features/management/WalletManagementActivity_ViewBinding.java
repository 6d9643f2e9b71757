/*
 * Fills WalletManagementActivity's recycler view and loading view fields from the given root,
 * throwing IllegalStateException if either id is missing or has the wrong type. unbind nulls both
 * fields and throws if it is called a second time.
 */
package com.soldebex.wallets.features.management;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.LoadingView;

public class WalletManagementActivity_ViewBinding implements Unbinder {
    private WalletManagementActivity target;

    /**
     * The window's decor view is the root, so the content view must already be set.
     */
    public WalletManagementActivity_ViewBinding(WalletManagementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WalletManagementActivity_ViewBinding(WalletManagementActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    }

    @Override
    public void unbind() {
        WalletManagementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLoadingView = null;
    }
}
