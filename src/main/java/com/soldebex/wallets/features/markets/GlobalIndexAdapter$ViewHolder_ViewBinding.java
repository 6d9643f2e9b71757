/*
 * Connects a GlobalIndexAdapter.ViewHolder to its row layout. The constructor looks up four
 * required TextViews by id and type and stores them in the holder's fields. unbind clears those
 * fields and its own target reference.
 */
package com.soldebex.wallets.features.markets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class GlobalIndexAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GlobalIndexAdapter.ViewHolder target;
  public GlobalIndexAdapter$ViewHolder_ViewBinding(GlobalIndexAdapter.ViewHolder target, View source) {
    this.target = target;
    target.chineseIndex = Utils.findRequiredViewAsType(source, R.id.chineseIndex, "field 'chineseIndex'", TextView.class);
    target.cnyPrice = Utils.findRequiredViewAsType(source, R.id.cnyPrice, "field 'cnyPrice'", TextView.class);
    target.usdPrice = Utils.findRequiredViewAsType(source, R.id.usdPrice, "field 'usdPrice'", TextView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'mRate'", TextView.class);
  }
  @Override
  public void unbind() {
    GlobalIndexAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.chineseIndex = null;
    target.cnyPrice = null;
    target.usdPrice = null;
    target.mRate = null;
  }
}
