/*
 * Connects the banner row holder to its layout, filling its pager and indicator-strip fields from
 * the row view; unbind nulls both and may be called only once.
 */
package com.soldebex.wallets.features.news;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class RecommendAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.TopViewHolder target;

  public RecommendAdapter$TopViewHolder_ViewBinding(RecommendAdapter.TopViewHolder target,
      View source) {
    this.target = target;

    // Both views are required: a missing id or a view of another type makes the lookup throw.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.id_linear, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecommendAdapter.TopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLayout = null;
  }
}
