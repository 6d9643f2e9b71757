/*
 * Binds the mnemonic screen's next-step TextView and RecyclerView into fragment fields. It routes
 * taps on next step through a debounced listener to clickNextStep. unbind nulls both fields and
 * detaches the click listener, and it throws if called a second time.
 */
package com.soldebex.wallets.features.importwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class ImportWithMnemonicFragment_ViewBinding implements Unbinder {
    private ImportWithMnemonicFragment target;

    private View view2131296849;

    @UiThread
    public ImportWithMnemonicFragment_ViewBinding(final ImportWithMnemonicFragment target, View source) {
        this.target = target;

        View view;
        // This one view is bound both as the nextStep field and as the clickNextStep trigger; a
        // missing id throws at bind time.
        view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'nextStep' and method 'clickNextStep'");
        target.nextStep = Utils.castView(view, R.id.tv_next_step, "field 'nextStep'", TextView.class);
        view2131296849 = view;
        // The debounced listener collapses rapid repeat taps, so a burst starts only one
        // validation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNextStep();
            }
        });
        // A missing recyclerview id fails here at bind time rather than later in loadData.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImportWithMnemonicFragment target = this.target;
        // The first unbind nulls target, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling both fields stops the fragment from keeping views after the layout is gone.
        target.nextStep = null;
        target.recyclerView = null;

        // The listener is cleared before the reference is dropped, so the view stops calling back
        // into the fragment.
        view2131296849.setOnClickListener(null);
        view2131296849 = null;
    }
}
