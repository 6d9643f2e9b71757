/*
 * Connects VerificationMnemonicFragment to its layout. It finds the recycler view, then looks up
 * the next-step view once and uses it both as the nextStep TextView field and as the click target
 * for the nextStep method. unbind undoes all of this and rejects a second call.
 */
package com.soldebex.wallets.features.create;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class VerificationMnemonicFragment_ViewBinding implements Unbinder {
  private VerificationMnemonicFragment target;

  private View view2131296849;

  public VerificationMnemonicFragment_ViewBinding(final VerificationMnemonicFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click; castView throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'nextStep' and method 'nextStep'");
    target.nextStep = Utils.castView(view, R.id.tv_next_step, "field 'nextStep'", TextView.class);
    view2131296849 = view;
    // Debouncing collapses a quick double tap into one nextStep call, so a single tap cannot start
    // two wallet recoveries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
  }

  @Override
  public void unbind() {
    VerificationMnemonicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nextStep = null;

    // Removing the listener drops its reference to the fragment before the stored view is
    // released.
    view2131296849.setOnClickListener(null);
    view2131296849 = null;
  }
}
