/*
 * Connects WalletDetailActivity to its layout: the constructor looks up each annotated view in the
 * source view, stores it in the activity's fields and attaches click handlers that call the
 * activity's methods; unbind undoes both. The views that carry listeners are also held here so
 * unbind can detach them.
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

public class WalletDetailActivity_ViewBinding implements Unbinder {
    private WalletDetailActivity target;

    private View view2131296521;
    private View view2131296506;
    private View view2131296937;

    public WalletDetailActivity_ViewBinding(WalletDetailActivity target) {
        // Without an explicit source, views are looked up under the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public WalletDetailActivity_ViewBinding(final WalletDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has the wrong type, with the
        // quoted text naming the field in the message.
        target.mTvLegalTender = Utils.findRequiredViewAsType(source, R.id.tv_legal_tender, "field 'mTvLegalTender'", TextView.class);
        target.mTvTotalAssets = Utils.findRequiredViewAsType(source, R.id.tv_total_assets, "field 'mTvTotalAssets'", TextView.class);
        target.mTvWalletName = Utils.findRequiredViewAsType(source, R.id.tv_wallet_name, "field 'mTvWalletName'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // One view serves both as the mIvHideShow field and as the switchShown click target; the
        // clicked view passed to switchShown is this same view.
        view = Utils.findRequiredView(source, R.id.iv_hide_show, "field 'mIvHideShow' and method 'switchShown'");
        target.mIvHideShow = Utils.castView(view, R.id.iv_hide_show, "field 'mIvHideShow'", ImageView.class);
        view2131296521 = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first, so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchShown(p0);
            }
        });
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        view2131296506 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wallet_manage, "method 'go2WalletManagementPage'");
        view2131296937 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2WalletManagementPage();
            }
        });
    }

    @Override
    public void unbind() {
        WalletDetailActivity target = this.target;
        // Unbinding twice throws; the target is cleared first so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLegalTender = null;
        target.mTvTotalAssets = null;
        target.mTvWalletName = null;
        target.mRecyclerView = null;
        target.mIvHideShow = null;
        target.mLoadingView = null;

        view2131296521.setOnClickListener(null);
        view2131296521 = null;
        view2131296506.setOnClickListener(null);
        view2131296506 = null;
        view2131296937.setOnClickListener(null);
        view2131296937 = null;
    }
}
