/*
 * Fills the fifteen fields of a WordIndexViewHolder from the row's view tree and clears them all
 * in unbind. The fields form three groups, each with a title, two price labels, a rate label and a
 * container layout. The groups match the first, second and third entries that
 * MarketsAdapter.bindWordIndex writes into them.
 */
package com.soldebex.wallets.features.markets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class MarketsAdapter$WordIndexViewHolder_ViewBinding implements Unbinder {
  private MarketsAdapter.WordIndexViewHolder target;

  public MarketsAdapter$WordIndexViewHolder_ViewBinding(MarketsAdapter.WordIndexViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so a layout that lacks any of these ids fails when the holder is
    // built, not when it is first drawn.
    target.tvDdciTitle = Utils.findRequiredViewAsType(source, R.id.tv_ddci_title, "field 'tvDdciTitle'", TextView.class);
    target.tvDdicUsd = Utils.findRequiredViewAsType(source, R.id.tv_ddic_usd, "field 'tvDdicUsd'", TextView.class);
    target.tvDdicCny = Utils.findRequiredViewAsType(source, R.id.tv_ddic_cny, "field 'tvDdicCny'", TextView.class);
    target.tvDdicRate = Utils.findRequiredViewAsType(source, R.id.tv_ddic_rate, "field 'tvDdicRate'", TextView.class);
    target.llDdci = Utils.findRequiredViewAsType(source, R.id.ll_ddci, "field 'llDdci'", LinearLayout.class);
    target.tvEthDdciTitle = Utils.findRequiredViewAsType(source, R.id.tv_eth_ddci_title, "field 'tvEthDdciTitle'", TextView.class);
    target.tvEthDdicUsd = Utils.findRequiredViewAsType(source, R.id.tv_eth_ddic_usd, "field 'tvEthDdicUsd'", TextView.class);
    target.tvEthDdicCny = Utils.findRequiredViewAsType(source, R.id.tv_eth_ddic_cny, "field 'tvEthDdicCny'", TextView.class);
    target.tvEthDdicRate = Utils.findRequiredViewAsType(source, R.id.tv_eth_ddic_rate, "field 'tvEthDdicRate'", TextView.class);
    // The second container is found under R.id.ll_capital_flow, the same id that
    // ExchangeAnnouncementViewHolder uses as a click target. The word-index layout must therefore
    // define a LinearLayout with that id.
    target.llEthDdic = Utils.findRequiredViewAsType(source, R.id.ll_capital_flow, "field 'llEthDdic'", LinearLayout.class);
    target.tvBtcDdciTitle = Utils.findRequiredViewAsType(source, R.id.tv_btc_ddci_title, "field 'tvBtcDdciTitle'", TextView.class);
    target.tvBtcDdicUsd = Utils.findRequiredViewAsType(source, R.id.tv_btc_ddic_usd, "field 'tvBtcDdicUsd'", TextView.class);
    target.tvBtcDdicCny = Utils.findRequiredViewAsType(source, R.id.tv_btc_ddic_cny, "field 'tvBtcDdicCny'", TextView.class);
    target.tvBtcDdicRate = Utils.findRequiredViewAsType(source, R.id.tv_btc_ddic_rate, "field 'tvBtcDdicRate'", TextView.class);
    // The third container comes from R.id.ll_exchanges_ranking in the same way, and a missing id
    // or a non-LinearLayout view there makes the constructor throw.
    target.llBtcDdic = Utils.findRequiredViewAsType(source, R.id.ll_exchanges_ranking, "field 'llBtcDdic'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MarketsAdapter.WordIndexViewHolder target = this.target;
    // A second unbind throws here, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDdciTitle = null;
    target.tvDdicUsd = null;
    target.tvDdicCny = null;
    target.tvDdicRate = null;
    target.llDdci = null;
    target.tvEthDdciTitle = null;
    target.tvEthDdicUsd = null;
    target.tvEthDdicCny = null;
    target.tvEthDdicRate = null;
    target.llEthDdic = null;
    target.tvBtcDdciTitle = null;
    target.tvBtcDdicUsd = null;
    target.tvBtcDdicCny = null;
    target.tvBtcDdicRate = null;
    target.llBtcDdic = null;
  }
}
