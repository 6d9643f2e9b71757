/*
 * Binds the views of one announcement row to an AnnouncementViewHolder and releases them. The
 * constructor fills the icon, name, time, text and bottom-line fields from source. unbind sets
 * those fields back to null and may be called only once.
 */
package com.soldebex.wallets.features.markets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class ExchangeAnnouncementAdapter$AnnouncementViewHolder_ViewBinding implements Unbinder {
  private ExchangeAnnouncementAdapter.AnnouncementViewHolder target;

  public ExchangeAnnouncementAdapter$AnnouncementViewHolder_ViewBinding(
      ExchangeAnnouncementAdapter.AnnouncementViewHolder target, View source) {
    this.target = target;

    // Lookups throw when an id is missing from source or the view is not of the requested type,
    // and the message names the field.
    target.mMarketIcon = Utils.findRequiredViewAsType(source, R.id.market_icon, "field 'mMarketIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mAnnouncementText = Utils.findRequiredViewAsType(source, R.id.announcement_text, "field 'mAnnouncementText'", TextView.class);
    // The bottom line only needs to be a View, so no type check applies to it.
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
  }

  @Override
  public void unbind() {
    ExchangeAnnouncementAdapter.AnnouncementViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMarketIcon = null;
    target.mName = null;
    target.mTime = null;
    target.mAnnouncementText = null;
    target.mBottomLine = null;
  }
}
