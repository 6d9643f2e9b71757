/*
 * Binds QrCodeFragment's text and image fields and wires the scan and generate buttons to its
 * methods, found under the fragment's root view. unbind clears the fields and listeners once. A
 * second call throws because target is already null.
 */
package com.soldebex.wallets.features.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class QrCodeFragment_ViewBinding implements Unbinder {
  private QrCodeFragment target;

  private View viewBtnScanning;

  private View viewBtnGenerateQrCode;

  public QrCodeFragment_ViewBinding(final QrCodeFragment target, View source) {
    this.target = target;

    View view;
    // Both fields are required lookups, so a layout without these ids or with other view types
    // fails here rather than later.
    target.et_text = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'et_text'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'qrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_scanning, "method 'scanQrCode'");
    viewBtnScanning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanQrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_generate_qr_code, "method 'generateQrCode'");
    viewBtnGenerateQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.generateQrCode();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first is what makes a repeated unbind detectable.
    QrCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_text = null;
    target.qrCode = null;

    // The listeners are removed before the references are dropped, so the buttons no longer call
    // into the fragment.
    viewBtnScanning.setOnClickListener(null);
    viewBtnScanning = null;
    viewBtnGenerateQrCode.setOnClickListener(null);
    viewBtnGenerateQrCode = null;
  }
}
