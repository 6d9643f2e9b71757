/*
 * Wires the fragment's three buttons to its navigation methods; no views are stored in the
 * fragment, so only the click listeners are kept here for unbind.
 */
package com.soldebex.wallets.features.create;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class CreateOrImportWalletFragment_ViewBinding implements Unbinder {
    private CreateOrImportWalletFragment target;

    private View view2131296344;
    private View view2131296346;
    private View view2131296348;

    public CreateOrImportWalletFragment_ViewBinding(final CreateOrImportWalletFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the button id is missing from the source view, naming the method
        // in the message.
        view = Utils.findRequiredView(source, R.id.btn_create_wallet, "method 'navigate2CreateWallet'");
        view2131296344 = view;
        // Debouncing drops repeat taps until the main thread handles the first, so one double tap
        // triggers one navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigate2CreateWallet();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_import_wallet, "method 'navigate2ImportWallet'");
        view2131296346 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigate2ImportWallet();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_main_page, "method 'navigate2MainPage'");
        view2131296348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigate2MainPage();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws; otherwise the target is dropped and each button's listener is
        // removed so the views no longer call back into the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296344.setOnClickListener(null);
        view2131296344 = null;
        view2131296346.setOnClickListener(null);
        view2131296346 = null;
        view2131296348.setOnClickListener(null);
        view2131296348 = null;
    }
}
