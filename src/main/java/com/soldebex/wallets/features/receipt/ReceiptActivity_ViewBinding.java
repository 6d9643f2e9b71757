/*
 * Binds ReceiptActivity's three display fields and its five click targets, found under a source
 * view. The wallet name opens the picker, the set-amount text opens the amount screen, and the
 * address text, QR image and copy button all copy the address. unbind clears everything once and
 * throws if called again.
 */
package com.soldebex.wallets.features.receipt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class ReceiptActivity_ViewBinding implements Unbinder {
  private ReceiptActivity target;

  private View viewTvWalletName;

  private View viewTvAddress;

  private View viewIvQrCode;

  private View viewTvCopyAddress;

  private View viewTvSetAmount;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public ReceiptActivity_ViewBinding(ReceiptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceiptActivity_ViewBinding(final ReceiptActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click target, so it is looked up once and then cast with
    // castView. A wrong view type fails here.
    view = Utils.findRequiredView(source, R.id.tv_wallet_name, "field 'mTvWalletName' and method 'selectWallet'");
    target.mTvWalletName = Utils.castView(view, R.id.tv_wallet_name, "field 'mTvWalletName'", TextView.class);
    viewTvWalletName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'copyAddress'");
    target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyAddress();
      }
    });
    // The QR image is also a copy target, so tapping the code behaves like tapping the address.
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'mIvQrCode' and method 'copyAddress'");
    target.mIvQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    viewIvQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyAddress();
      }
    });
    // The copy button has only a click binding and no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_copy_address, "method 'copyAddress'");
    viewTvCopyAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_amount, "method 'setAmount'");
    viewTvSetAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAmount();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local before nulling it lets the fields still be cleared, and the null
    // check catches a second call.
    ReceiptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWalletName = null;
    target.mTvAddress = null;
    target.mIvQrCode = null;

    // Each listener is removed before its reference is dropped, so none of these views can call
    // into the destroyed activity.
    viewTvWalletName.setOnClickListener(null);
    viewTvWalletName = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewIvQrCode.setOnClickListener(null);
    viewIvQrCode = null;
    viewTvCopyAddress.setOnClickListener(null);
    viewTvCopyAddress = null;
    viewTvSetAmount.setOnClickListener(null);
    viewTvSetAmount = null;
  }
}
