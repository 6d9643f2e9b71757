/*
 * Binds the payment summary layout to PaymentInfoActivity. Eleven display fields are looked up and
 * cast, and the confirm text view is both stored and given a click listener that calls
 * confirmPayment. The one-argument constructor searches the window's decor view. unbind nulls all
 * twelve fields, removes the one listener, and throws if called again.
 */
package com.soldebex.wallets.features.payment;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class PaymentInfoActivity_ViewBinding implements Unbinder {
  private PaymentInfoActivity target;

  /**
   * Kept separately so unbind can detach the listener after mTvConfirmPayment has been nulled.
   */
  private View viewTvConfirmPayment;

  public PaymentInfoActivity_ViewBinding(PaymentInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentInfoActivity_ViewBinding(final PaymentInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvAmount'", TextView.class);
    target.mTvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'mTvSymbol'", TextView.class);
    target.mTvReceiptAddress = Utils.findRequiredViewAsType(source, R.id.tv_receipt_address, "field 'mTvReceiptAddress'", TextView.class);
    target.mTvSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'mTvSendAddress'", TextView.class);
    target.mTvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'mTvMemo'", TextView.class);
    target.mTvMiningFee = Utils.findRequiredViewAsType(source, R.id.tv_mining_fee, "field 'mTvMiningFee'", TextView.class);
    target.mTvMiningFeeLabel = Utils.findRequiredViewAsType(source, R.id.tv_mining_fee_label, "field 'mTvMiningFeeLabel'", TextView.class);
    // line3 is kept as a plain View, so no cast is done and any view type fits.
    target.mLine3 = Utils.findRequiredView(source, R.id.line3, "field 'mLine3'");
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    // The view is looked up once for both the field and the listener, so a missing id reports both
    // uses in one error.
    view = Utils.findRequiredView(source, R.id.tv_confirm_payment, "field 'mTvConfirmPayment' and method 'confirmPayment'");
    target.mTvConfirmPayment = Utils.castView(view, R.id.tv_confirm_payment, "field 'mTvConfirmPayment'", TextView.class);
    viewTvConfirmPayment = view;
    // Debounced, so two taps made before the main thread enables clicks again open only one
    // password dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmPayment();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    PaymentInfoActivity target = this.target;
    // A second unbind finds target null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAmount = null;
    target.mTvSymbol = null;
    target.mTvReceiptAddress = null;
    target.mTvSendAddress = null;
    target.mTvMemo = null;
    target.mTvMiningFee = null;
    target.mTvMiningFeeLabel = null;
    target.mLine3 = null;
    target.mTvData = null;
    target.mTvConfirmPayment = null;
    target.mProgressBar = null;
    target.mScrollView = null;

    viewTvConfirmPayment.setOnClickListener(null);
    viewTvConfirmPayment = null;
  }
}
