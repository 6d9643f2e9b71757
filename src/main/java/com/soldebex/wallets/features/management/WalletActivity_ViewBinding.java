/*
 * Binds WalletActivity's two text fields and six click handlers to views found under the given
 * root. Each clickable view has its own field only so unbind can remove its listener, and unbind
 * also nulls the activity fields and the target.
 */
package com.soldebex.wallets.features.management;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class WalletActivity_ViewBinding implements Unbinder {
    private WalletActivity target;
    private View view2131296741;
    private View view2131296847;
    private View view2131296762;
    private View view2131296819;
    private View view2131296798;
    private View view2131296506;

    public WalletActivity_ViewBinding(WalletActivity target) {
        // The window's decor view is the root, so the content view must already be set, or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and type-checks in one step, throwing IllegalStateException
        // that names the field if either step fails.
        target.mTvTotalAssets = Utils.findRequiredViewAsType(source, R.id.tv_total_assets, "field 'mTvTotalAssets'", TextView.class);
        target.mTvWalletName = Utils.findRequiredViewAsType(source, R.id.tv_wallet_name, "field 'mTvWalletName'", TextView.class);
        // These clickable views have no field in the activity; only the handler is bound, so the
        // view is found without a cast.
        view = Utils.findRequiredView(source, R.id.tv_address, "method 'go2AddressPage'");
        view2131296741 = view;
        // Debouncing drops a click that arrives before the re-enable it posts to the main thread
        // has run, so a quick double tap opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.go2AddressPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_modify_wallet_name, "method 'modifyWalletName'");
        view2131296847 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.modifyWalletName();
            }
        });
        // The three password-protected actions bind to separate methods, and each sends its own id
        // as btnId to VerifyPasswordActivity.
        view = Utils.findRequiredView(source, R.id.tv_change_password, "method 'changePassword'");
        view2131296762 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.changePassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_export_keystore, "method 'exportKeyStore'");
        view2131296819 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.exportKeyStore();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_wallet, "method 'deleteWallet'");
        view2131296798 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.deleteWallet();
            }
        });
        // iv_back only finishes the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        view2131296506 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        WalletActivity target = this.target;
        // target is nulled right after this check, so a second unbind throws instead of clearing
        // the listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTotalAssets = null;
        target.mTvWalletName = null;

        // Each listener is cleared before its view field is dropped, so none of the six views
        // keeps a callback into the activity.
        view2131296741.setOnClickListener(null);
        view2131296741 = null;
        view2131296847.setOnClickListener(null);
        view2131296847 = null;
        view2131296762.setOnClickListener(null);
        view2131296762 = null;
        view2131296819.setOnClickListener(null);
        view2131296819 = null;
        view2131296798.setOnClickListener(null);
        view2131296798 = null;
        view2131296506.setOnClickListener(null);
        view2131296506 = null;
    }
}
