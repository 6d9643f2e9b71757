/*
 * Assigns the SlidingTabLayout and ViewPager fields of NewsFragment from its root view at
 * construction and nulls them in unbind(). Nulling target first makes a second unbind() throw
 * IllegalStateException.
 */
package com.soldebex.wallets.features.news;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.flyco.tablayout.SlidingTabLayout;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // Construction throws, naming the field, if either id is absent or has another view type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
