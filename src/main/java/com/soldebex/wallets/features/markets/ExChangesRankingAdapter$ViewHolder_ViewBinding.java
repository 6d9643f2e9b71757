/*
 * Connects a ranking row's views to the holder's fields and later releases them. The constructor
 * looks up each view by id in source and stores it on the holder. unbind clears the same fields,
 * so it must follow the constructor and may run only once.
 */
package com.soldebex.wallets.features.markets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class ExChangesRankingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExChangesRankingAdapter.ViewHolder target;

  public ExChangesRankingAdapter$ViewHolder_ViewBinding(ExChangesRankingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not a TextView; the quoted
    // field name goes into that error message.
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.rankBadge = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'rankBadge'", TextView.class);
    target.rankText = Utils.findRequiredViewAsType(source, R.id.tv_number2, "field 'rankText'", TextView.class);
    target.mTvExchangeName = Utils.findRequiredViewAsType(source, R.id.tv_exchange_name, "field 'mTvExchangeName'", TextView.class);
    target.mTvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'mTvExchange'", TextView.class);
    target.mTvTurnoevrIn24Hours = Utils.findRequiredViewAsType(source, R.id.tv_turnover_in_24_hours, "field 'mTvTurnoevrIn24Hours'", TextView.class);
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
  }

  @Override
  public void unbind() {
    ExChangesRankingAdapter.ViewHolder target = this.target;
    // target is nulled before the fields, so a second unbind fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPrice = null;
    target.rankBadge = null;
    target.rankText = null;
    target.mTvExchangeName = null;
    target.mTvExchange = null;
    target.mTvTurnoevrIn24Hours = null;
    target.mVLine = null;
  }
}
