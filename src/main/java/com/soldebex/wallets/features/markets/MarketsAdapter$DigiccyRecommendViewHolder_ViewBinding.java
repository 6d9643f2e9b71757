/*
 * Connects a DigiccyRecommendViewHolder to its row layout. The constructor looks up five views by
 * resource id and stores them in the holder's fields, and unbind clears them again. The stored
 * target also records whether unbind has already run.
 */
package com.soldebex.wallets.features.markets;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class MarketsAdapter$DigiccyRecommendViewHolder_ViewBinding implements Unbinder {
  private MarketsAdapter.DigiccyRecommendViewHolder target;

  public MarketsAdapter$DigiccyRecommendViewHolder_ViewBinding(
      MarketsAdapter.DigiccyRecommendViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, and the
    // quoted text names the field in that message.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.cons = Utils.findRequiredViewAsType(source, R.id.cons, "field 'cons'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MarketsAdapter.DigiccyRecommendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails the check above instead of clearing them
    // again.
    this.target = null;

    target.tvPrice = null;
    target.tvRate = null;
    target.tvExchange = null;
    target.tvCoin = null;
    target.cons = null;
  }
}
