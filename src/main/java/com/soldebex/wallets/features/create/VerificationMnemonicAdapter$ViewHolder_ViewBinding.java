/*
 * Finds the serial-number TextView and the word EditText in one VerificationMnemonicAdapter item
 * view and stores them in the holder. unbind nulls both and throws if it is called again.
 */
package com.soldebex.wallets.features.create;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class VerificationMnemonicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VerificationMnemonicAdapter.ViewHolder target;

  public VerificationMnemonicAdapter$ViewHolder_ViewBinding(
      VerificationMnemonicAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
    // et_content must be an EditText in the item layout, or the lookup throws.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    VerificationMnemonicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSerialNumber = null;
    target.etContent = null;
  }
}
