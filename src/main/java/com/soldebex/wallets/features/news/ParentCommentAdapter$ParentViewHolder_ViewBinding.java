/*
 * Fills the four view fields of a parent-comment row holder from its item view at construction and
 * sets them to null in unbind(). Because target is cleared first, calling unbind() twice throws
 * IllegalStateException.
 */
package com.soldebex.wallets.features.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class ParentCommentAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private ParentCommentAdapter.ParentViewHolder target;

  public ParentCommentAdapter$ParentViewHolder_ViewBinding(ParentCommentAdapter.ParentViewHolder target,
      View source) {
    this.target = target;

    // Each field is required: if any id is missing from source or has another view type,
    // construction throws with the quoted field name.
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.authorTag = Utils.findRequiredViewAsType(source, R.id.author_tag, "field 'authorTag'", ImageView.class);
    target.authorLayout = Utils.findRequiredViewAsType(source, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
    target.parentCommentContentItem = Utils.findRequiredViewAsType(source, R.id.parent_comment_content_item, "field 'parentCommentContentItem'", TextView.class);
  }

  @Override
  public void unbind() {
    ParentCommentAdapter.ParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.author = null;
    target.authorTag = null;
    target.authorLayout = null;
    target.parentCommentContentItem = null;
  }
}
