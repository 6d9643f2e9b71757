/*
 * Looks up the eleven views of one breaking-news row by id and assigns them to a
 * BreakingAdapter.ViewHolder's fields, then nulls them again on unbind. No click listeners are set
 * here; the adapter attaches them each time it binds an item. Each lookup throws if its id is
 * missing from the row view or the view has another type.
 */
package com.soldebex.wallets.features.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class BreakingAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; set to null by unbind so that a second unbind is refused.
     */
    private BreakingAdapter.ViewHolder target;

    /**
     * source is the row's root view; every id below is searched for under it.
     */
    public BreakingAdapter$ViewHolder_ViewBinding(BreakingAdapter.ViewHolder target, View source) {
        this.target = target;


        // tvContent and tvContent2 must both be TextViews, because the adapter puts the same text
        // in each and measures the second one.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent2'", TextView.class);
        target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tvExpand'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvDownupvotesNumber = Utils.findRequiredViewAsType(source, R.id.tv_downupvotes_number, "field 'tvDownupvotesNumber'", TextView.class);
        target.ivDownupvotes = Utils.findRequiredViewAsType(source, R.id.iv_downupvotes, "field 'ivDownupvotes'", ImageView.class);
        target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'tvLikeNumber'", TextView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    }

    @Override
    public void unbind() {
        BreakingAdapter.ViewHolder target = this.target;
        // Taking and nulling target before clearing the fields makes any repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the holder's references to the row views.
        target.tvTime = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvContent2 = null;
        target.tvExpand = null;
        target.tvShare = null;
        target.ivImage = null;
        target.tvDownupvotesNumber = null;
        target.ivDownupvotes = null;
        target.tvLikeNumber = null;
        target.ivLike = null;
    }
}
