/*
 * Finds the serial-number and word TextViews in one GennerateMnemonicAdapter item view and stores
 * them in the holder's fields. unbind nulls both fields and may run only once; a second call
 * throws.
 */
package com.soldebex.wallets.features.create;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class GennerateMnemonicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GennerateMnemonicAdapter.ViewHolder target;

  public GennerateMnemonicAdapter$ViewHolder_ViewBinding(GennerateMnemonicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both ids must exist in the item layout as TextViews, or the lookup throws.
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    GennerateMnemonicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSerialNumber = null;
    target.tvContent = null;
  }
}
