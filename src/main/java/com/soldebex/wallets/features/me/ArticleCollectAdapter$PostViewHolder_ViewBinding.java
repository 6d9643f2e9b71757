/*
 * Fills a PostViewHolder's title, author-and-time and icon fields by looking up their ids under
 * the row view passed in, and nulls all three on unbind.
 */
package com.soldebex.wallets.features.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class ArticleCollectAdapter$PostViewHolder_ViewBinding implements Unbinder {
    private ArticleCollectAdapter.PostViewHolder target;


    public ArticleCollectAdapter$PostViewHolder_ViewBinding(ArticleCollectAdapter.PostViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view has another type, so a
        // row layout missing one of the three ids fails at bind time rather than later.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvAuthorTime = Utils.findRequiredViewAsType(source, R.id.tv_author_time, "field 'mTvAuthorTime'", TextView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        ArticleCollectAdapter.PostViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvAuthorTime = null;
        target.mIvIcon = null;
    }
}
