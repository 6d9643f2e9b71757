/*
 * Connects the payment form's layout to PaymentActivity. Each required view is found in the source
 * view, cast to its field type and stored on the activity. Five of them also get listeners that
 * pass clicks or focus changes on to activity methods. The one-argument constructor searches the
 * window's decor view, so it must run after the activity's content is set, or the lookups throw.
 * unbind clears every field and listener in one pass and may be called only once; later calls
 * throw.
 */
package com.soldebex.wallets.features.payment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.LoadingView;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  /**
   * Views that carry listeners are kept here so unbind can detach their listeners after the
   * activity fields are nulled.
   */
  private View viewEtData;

  private View viewEtCoinAmount;

  private View viewTvSelectWallet;

  private View viewIvScan;

  private View viewTvConfirmSend;

  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // The decor view spans the whole window, so ids anywhere in the content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    // The description names the field and both methods, so an error for a missing view reports
    // every use of it.
    view = Utils.findRequiredView(source, R.id.et_data, "field 'mEtData', method 'onEditTextClick', and method 'onEditTextFocusChange'");
    target.mEtData = Utils.castView(view, R.id.et_data, "field 'mEtData'", EditText.class);
    viewEtData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditTextClick(v);
      }
    });
    // Focus changes are passed on with their flag as given; unlike clicks they are not debounced.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEditTextFocusChange(v, hasFocus);
      }
    });
    target.mEtMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'mEtMemo'", EditText.class);
    target.mEtReceiptAddress = Utils.findRequiredViewAsType(source, R.id.et_receipt_address, "field 'mEtReceiptAddress'", EditText.class);
    // Only focus is watched here: onCoinAmountChanged runs when the amount field gains or loses
    // focus and receives just that flag, not on each keystroke.
    view = Utils.findRequiredView(source, R.id.et_coin_amount, "field 'mEtCoinAmount' and method 'onCoinAmountChanged'");
    target.mEtCoinAmount = Utils.castView(view, R.id.et_coin_amount, "field 'mEtCoinAmount'", EditText.class);
    viewEtCoinAmount = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onCoinAmountChanged(hasFocus);
      }
    });
    // The et_send_address view is stored as a TextView, so the cast accepts any TextView subclass
    // there, EditText included.
    target.mTvSendAddress = Utils.findRequiredViewAsType(source, R.id.et_send_address, "field 'mTvSendAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_wallet, "field 'mTvSelectWallet' and method 'selectWallet'");
    target.mTvSelectWallet = Utils.castView(view, R.id.tv_select_wallet, "field 'mTvSelectWallet'", TextView.class);
    viewTvSelectWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectWallet();
      }
    });
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    target.mTvUsd = Utils.findRequiredViewAsType(source, R.id.tv_usd, "field 'mTvUsd'", TextView.class);
    target.mTvCny = Utils.findRequiredViewAsType(source, R.id.tv_cny, "field 'mTvCny'", TextView.class);
    target.mTvMiningFee = Utils.findRequiredViewAsType(source, R.id.tv_mining_fee, "field 'mTvMiningFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'mIvScan' and method 'scan'");
    target.mIvScan = Utils.castView(view, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    viewIvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scan();
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_mining_fee, "field 'mSeekBar'", SeekBar.class);
    target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'mTvRecommend'", TextView.class);
    target.mClFee = Utils.findRequiredViewAsType(source, R.id.cl_fee, "field 'mClFee'", ConstraintLayout.class);
    // The confirm button has a click handler but no field, so only its listener reference is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm_send, "method 'confirmSend'");
    viewTvConfirmSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmSend();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // A null target means bindings were already cleared, so a repeated call fails here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mEtData = null;
    target.mEtMemo = null;
    target.mEtReceiptAddress = null;
    target.mEtCoinAmount = null;
    target.mTvSendAddress = null;
    target.mTvSelectWallet = null;
    target.mTvCoin = null;
    target.mTvData = null;
    target.mTvUsd = null;
    target.mTvCny = null;
    target.mTvMiningFee = null;
    target.mIvScan = null;
    target.mLoadingView = null;
    target.mSeekBar = null;
    target.mTvRecommend = null;
    target.mClFee = null;

    // et_data carries two listeners, so both are removed before its reference is dropped.
    viewEtData.setOnClickListener(null);
    viewEtData.setOnFocusChangeListener(null);
    viewEtData = null;
    viewEtCoinAmount.setOnFocusChangeListener(null);
    viewEtCoinAmount = null;
    viewTvSelectWallet.setOnClickListener(null);
    viewTvSelectWallet = null;
    viewIvScan.setOnClickListener(null);
    viewIvScan = null;
    viewTvConfirmSend.setOnClickListener(null);
    viewTvConfirmSend = null;
  }
}
