/*
 * Binds the eight view fields of NewCommentListAdapter.ViewHolder by id in the row's view, from
 * the image layout through the nested parent-comment list to the comment text. unbind sets every
 * field back to null.
 */
package com.soldebex.wallets.features.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class NewCommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewCommentListAdapter.ViewHolder target;

  @UiThread
  public NewCommentListAdapter$ViewHolder_ViewBinding(NewCommentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails, naming the field, when the row layout lacks the id or holds another type
    // there, so the layout must contain all eight.
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.authorTag = Utils.findRequiredViewAsType(source, R.id.author_tag, "field 'authorTag'", ImageView.class);
    target.isStar = Utils.findRequiredViewAsType(source, R.id.is_star, "field 'isStar'", ImageView.class);
    target.authorLayout = Utils.findRequiredViewAsType(source, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // Must be a RecyclerView. The holder's constructor gives it a layout manager and adapter right
    // after binding.
    target.parentComments = Utils.findRequiredViewAsType(source, R.id.parent_comments, "field 'parentComments'", RecyclerView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCommentListAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so only the first unbind gets this far.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLayout = null;
    target.author = null;
    target.authorTag = null;
    target.isStar = null;
    target.authorLayout = null;
    target.time = null;
    target.parentComments = null;
    target.commentContent = null;
  }
}
