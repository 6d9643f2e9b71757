/*
 * Connects the dialog's confirm view to its confirm method through a debounced click listener.
 * Unbind detaches that listener and drops the references, and it may be called only once.
 */
package com.soldebex.wallets.features.importwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class ImportWithKeystoreDialogFragment_ViewBinding implements Unbinder {
    private ImportWithKeystoreDialogFragment target;

    /**
     * Kept only so unbind can find the view again and detach its listener.
     */
    private View view2131296398;

    @UiThread
    public ImportWithKeystoreDialogFragment_ViewBinding(final ImportWithKeystoreDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout has no confirm view; the quoted text names the binding
        // in the error message.
        view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
        view2131296398 = view;
        // A debounced listener ignores rapid repeat taps, so one burst of clicks calls dismiss
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImportWithKeystoreDialogFragment target = this.target;
        // A second unbind fails here, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131296398.setOnClickListener(null);
        view2131296398 = null;

    }
}
