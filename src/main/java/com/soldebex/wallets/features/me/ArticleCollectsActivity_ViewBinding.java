/*
 * Binds the recycler view, refresh layout, empty-state text and loading view of an
 * ArticleCollectsActivity by id, and clears those four fields on unbind.
 */
package com.soldebex.wallets.features.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArticleCollectsActivity_ViewBinding implements Unbinder {
    private ArticleCollectsActivity target;


    public ArticleCollectsActivity_ViewBinding(ArticleCollectsActivity target) {
        // The one-argument form searches the activity's decor view, which covers the whole window
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public ArticleCollectsActivity_ViewBinding(ArticleCollectsActivity target, View source) {
        this.target = target;

        // Each view must exist with the exact type given or the lookup throws, naming the field in
        // its message, so code using these fields sees them non-null while bound.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mTvNoArticle = Utils.findRequiredViewAsType(source, R.id.tv_no_artcle, "field 'mTvNoArticle'", TextView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadview, "field 'loadingView'", LoadingView.class);
    }

    @Override
    public void unbind() {
        ArticleCollectsActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these resets the activity no longer holds its views.
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mTvNoArticle = null;
        target.loadingView = null;
    }
}
