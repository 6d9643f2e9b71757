/*
 * Fills the adapter row holder's fields from the inflated row view by id, and clears them in
 * unbind. Each lookup is required, so a row layout without one of these ids, or with a view of the
 * wrong type, throws when the holder is built.
 */
package com.soldebex.wallets.features.markets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CapitalFlowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CapitalFlowAdapter.ViewHolder target;

  public CapitalFlowAdapter$ViewHolder_ViewBinding(CapitalFlowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.headerItem = Utils.findRequiredViewAsType(source, R.id.header_item, "field 'headerItem'", LinearLayout.class);
    target.exchange_name = Utils.findRequiredViewAsType(source, R.id.exchange_name, "field 'exchange_name'", TextView.class);
    // The divider fields are plain Views, so no type check or cast is needed here.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'itemIcon'", RoundedImageView.class);
    target.cnyPrice = Utils.findRequiredViewAsType(source, R.id.cny_price, "field 'cnyPrice'", TextView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
    target.itemLine = Utils.findRequiredView(source, R.id.item_line, "field 'itemLine'");
  }

  @Override
  public void unbind() {
    CapitalFlowAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerItem = null;
    target.exchange_name = null;
    target.line = null;
    target.itemIcon = null;
    target.cnyPrice = null;
    target.rate = null;
    target.itemLine = null;
  }
}
