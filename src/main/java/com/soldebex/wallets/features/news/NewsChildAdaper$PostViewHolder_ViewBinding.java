/*
 * Assigns the post row holder's three view fields from its item view when constructed, and clears
 * them again in unbind(). The holder reference is nulled before the fields, so a second unbind()
 * throws IllegalStateException instead of touching the holder.
 */
package com.soldebex.wallets.features.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class NewsChildAdaper$PostViewHolder_ViewBinding implements Unbinder {
  private NewsChildAdaper.PostViewHolder target;

  public NewsChildAdaper$PostViewHolder_ViewBinding(NewsChildAdaper.PostViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not the expected type;
    // the quoted string names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAuthorTime = Utils.findRequiredViewAsType(source, R.id.tv_author_time, "field 'mTvAuthorTime'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsChildAdaper.PostViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvAuthorTime = null;
    target.mIvIcon = null;
  }
}
