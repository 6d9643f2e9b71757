/*
 * Binds the guide fragment's banner view into its field at construction and clears it again on
 * unbind. unbind works only once, because the first call nulls the stored target and any later
 * call throws IllegalStateException.
 */
package com.soldebex.wallets.features.launch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.soldebex.wallets.R;

public class GuidePageFragment_ViewBinding implements Unbinder {
  private GuidePageFragment target;

  public GuidePageFragment_ViewBinding(GuidePageFragment target, View source) {
    this.target = target;

    target.mContentBanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content,
        "field 'mContentBanner'", BGABanner.class);
  }

  @Override public void unbind() {
    GuidePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentBanner = null;
  }
}
