/*
 * Binds NewsTabFragment's tab layout and CustomViewPager fields from its root view at construction
 * and nulls them in unbind(), where clearing target first makes a repeated call throw
 * IllegalStateException.
 */
package com.soldebex.wallets.features.news;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class NewsTabFragment_ViewBinding implements Unbinder {
  private NewsTabFragment target;

  public NewsTabFragment_ViewBinding(NewsTabFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    // The pager view must be a CustomViewPager; a plain ViewPager under this id would fail the
    // lookup.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    NewsTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
