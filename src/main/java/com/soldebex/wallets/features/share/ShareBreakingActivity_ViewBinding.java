/*
 * Binds ShareBreakingActivity's seven @BindView fields to views found under the given root and
 * clears them again on unbind. It registers no listeners; the activity wires the grid's taps
 * through its adapter. The fields are null until this constructor runs, and initData reads them,
 * so binding has to come first.
 */
package com.soldebex.wallets.features.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class ShareBreakingActivity_ViewBinding implements Unbinder {
  private ShareBreakingActivity target;

  /**
   * Searches the window's decor view, so the ids are looked up across the whole activity layout.
   */
  public ShareBreakingActivity_ViewBinding(ShareBreakingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or holds a view of another type, naming the field in
   * the message.
   */
  public ShareBreakingActivity_ViewBinding(ShareBreakingActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.rl_progressbar = Utils.findRequiredViewAsType(source, R.id.rl_progressbar, "field 'rl_progressbar'", RelativeLayout.class);
    target.mTvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'mTvShareTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareBreakingActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.mRecyclerView = null;
    target.tvYear = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.scrollView = null;
    target.rl_progressbar = null;
    target.mTvShareTitle = null;
  }
}
