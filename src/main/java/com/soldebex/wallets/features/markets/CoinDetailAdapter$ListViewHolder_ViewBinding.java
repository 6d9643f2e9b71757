/*
 * Wires a ListViewHolder to its row layout. The constructor fills the holder's six view fields
 * from the source view, each looked up by resource id and checked against its expected type, so a
 * layout missing any of them fails when binding rather than later. unbind nulls the same six
 * fields and forgets the holder.
 */
package com.soldebex.wallets.features.markets;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CoinDetailAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private CoinDetailAdapter.ListViewHolder target;

  public CoinDetailAdapter$ListViewHolder_ViewBinding(CoinDetailAdapter.ListViewHolder target,
                                                      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundedImageView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    target.tvChange24h = Utils.findRequiredViewAsType(source, R.id.tv_change_24h, "field 'tvChange24h'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.datalayout, "field 'mDataLayout'", ConstraintLayout.class);
  }

  /**
   * The target is nulled before the fields are cleared, so a repeated unbind finds null and throws
   * instead of touching the holder again.
   */
  @Override
  public void unbind() {
    CoinDetailAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvCoin = null;
    target.tvExchange = null;
    target.tvChange24h = null;
    target.tvRate = null;
    target.mDataLayout = null;
  }
}
