/*
 * Connects a post row holder to its layout: the constructor finds the title, author-time and icon
 * views in the row and stores them in the holder's fields, and unbind clears them again.
 */
package com.soldebex.wallets.features.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class RecommendAdapter$PostViewHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.PostViewHolder target;

  public RecommendAdapter$PostViewHolder_ViewBinding(RecommendAdapter.PostViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another type, naming the
    // field in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAuthorTime = Utils.findRequiredViewAsType(source, R.id.tv_author_time, "field 'mTvAuthorTime'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecommendAdapter.PostViewHolder target = this.target;
    // A second unbind throws; the target is detached before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvAuthorTime = null;
    target.mIvIcon = null;
  }
}
