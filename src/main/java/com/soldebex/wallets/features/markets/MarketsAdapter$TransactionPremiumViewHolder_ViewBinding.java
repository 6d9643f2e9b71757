/*
 * Binds the four views a TransactionPremiumViewHolder uses: the title, a divider view, a coins
 * label and the container for premium rows. unbind clears all four, and a second unbind throws
 * because target is already null.
 */
package com.soldebex.wallets.features.markets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class MarketsAdapter$TransactionPremiumViewHolder_ViewBinding implements Unbinder {
  private MarketsAdapter.TransactionPremiumViewHolder target;

  public MarketsAdapter$TransactionPremiumViewHolder_ViewBinding(
      MarketsAdapter.TransactionPremiumViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up as a plain View with no type check, unlike the other three, because the field is
    // declared as View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.coins = Utils.findRequiredViewAsType(source, R.id.coins, "field 'coins'", TextView.class);
    target.llCoinlist = Utils.findRequiredViewAsType(source, R.id.ll_coinlist, "field 'llCoinlist'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MarketsAdapter.TransactionPremiumViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.line = null;
    target.coins = null;
    target.llCoinlist = null;
  }
}
