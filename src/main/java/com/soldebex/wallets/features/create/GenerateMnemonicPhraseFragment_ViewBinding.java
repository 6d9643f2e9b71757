/*
 * Connects GenerateMnemonicPhraseFragment to its layout. The constructor fills the RecyclerView
 * field and routes the validate view's clicks to clickValidateBtn. unbind clears both, so the
 * fragment stops holding the views.
 */
package com.soldebex.wallets.features.create;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class GenerateMnemonicPhraseFragment_ViewBinding implements Unbinder {
  private GenerateMnemonicPhraseFragment target;

  private View view2131296932;

  public GenerateMnemonicPhraseFragment_ViewBinding(final GenerateMnemonicPhraseFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks this id or the view there is not a
    // RecyclerView.
    target.mRlGennerateMnemonicPhrase = Utils.findRequiredViewAsType(source, R.id.rl_generate_mnemonic_phrase, "field 'mRlGennerateMnemonicPhrase'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_validate, "method 'clickValidateBtn'");
    view2131296932 = view;
    // The debouncing listener collapses a quick double tap into one clickValidateBtn call, so only
    // one dialog opens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickValidateBtn();
      }
    });
  }

  @Override
  public void unbind() {
    GenerateMnemonicPhraseFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlGennerateMnemonicPhrase = null;

    view2131296932.setOnClickListener(null);
    view2131296932 = null;
  }
}
