/*
 * Wires three clickable rows in an ExchangeAnnouncementViewHolder's layout to the holder's
 * announcement, capitalFlow and exchangesRanking methods. The constructor finds each row, keeps it
 * in a field and attaches a click listener that forwards to target. unbind removes those
 * listeners, drops the references and throws if it is called a second time.
 */
package com.soldebex.wallets.features.markets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class MarketsAdapter$ExchangeAnnouncementViewHolder_ViewBinding implements Unbinder {
  private MarketsAdapter.ExchangeAnnouncementViewHolder target;

  /**
   * Kept only so that unbind can detach the listener from the same view later.
   */
  private View view2131296569;

  private View view2131296570;

  private View view2131296573;

  public MarketsAdapter$ExchangeAnnouncementViewHolder_ViewBinding(
      final MarketsAdapter.ExchangeAnnouncementViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_announcement, "method 'announcement'");
    view2131296569 = view;
    // ButterKnife's debouncing listener ignores clicks that arrive while an earlier click is still
    // being handled in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.announcement();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_capital_flow, "method 'capitalFlow'");
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.capitalFlow();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exchanges_ranking, "method 'exchangesRanking'");
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exchangesRanking();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed because each one captures target, and leaving them in place would keep
    // the holder reachable from the views.
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
  }
}
