/*
 * Wires ModifyWalletNameActivity's name field and confirm view, and undoes this in unbind. The
 * name field gets a TextWatcher that calls onNameChanged, and the confirm view a debouncing click
 * listener that calls modifyWalletName. Each view is kept with its listener so that unbind removes
 * exactly what was added; unbind nulls the target's fields and throws if called twice.
 */
package com.soldebex.wallets.features.management;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class ModifyWalletNameActivity_ViewBinding implements Unbinder {
  private ModifyWalletNameActivity target;

  private View view2131296454;
  private TextWatcher view2131296454TextWatcher;
  private View view2131296774;

  public ModifyWalletNameActivity_ViewBinding(ModifyWalletNameActivity target) {
    // Searches the window's decor view, so the layout must be set before binding or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyWalletNameActivity_ViewBinding(final ModifyWalletNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_wallet_name, "field 'mEtWalletName' and method 'onNameChanged'");
    target.mEtWalletName = Utils.castView(view, R.id.et_wallet_name, "field 'mEtWalletName'", EditText.class);
    view2131296454 = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback, so onNameChanged
    // sees the finished text of each edit.
    view2131296454TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onNameChanged();
      }
    };
    ((TextView) view).addTextChangedListener(view2131296454TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'modifyWalletName'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    view2131296774 = view;
    // Ignores a second tap that follows too quickly, so one press starts one rename.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyWalletName();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyWalletNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtWalletName = null;
    target.mTvConfirm = null;

    ((TextView) view2131296454).removeTextChangedListener(view2131296454TextWatcher);
    // The watcher is detached using the stored object before that reference is dropped.
    view2131296454TextWatcher = null;
    view2131296454 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
  }
}
