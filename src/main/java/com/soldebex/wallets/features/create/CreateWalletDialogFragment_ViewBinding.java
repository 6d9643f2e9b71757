/*
 * Connects CreateWalletDialogFragment to its inflated layout: the three check icons and the
 * confirm text become fields of the fragment and each also gets a click handler, while the three
 * check labels get handlers only. Icon and label of the same check call the same method, so
 * tapping either toggles it. All seven clicked views are held here so unbind can detach their
 * listeners.
 */
package com.soldebex.wallets.features.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class CreateWalletDialogFragment_ViewBinding implements Unbinder {
    private CreateWalletDialogFragment target;

    private View view2131296509;
    private View view2131296511;
    private View view2131296510;
    private View view2131296774;
    private View view2131296763;
    private View view2131296765;
    private View view2131296764;

    public CreateWalletDialogFragment_ViewBinding(final CreateWalletDialogFragment target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the id is absent; the cast then checks that the view is an
        // ImageView before storing it in checkone.
        view = Utils.findRequiredView(source, R.id.iv_check_one, "field 'checkone' and method 'checkOne'");
        target.checkone = Utils.castView(view, R.id.iv_check_one, "field 'checkone'", ImageView.class);
        view2131296509 = view;
        // Debouncing ignores a second tap before the main thread has handled the first, so a quick
        // double tap does not toggle the check twice and leave it unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkOne();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_check_two, "field 'checkTwo' and method 'checkTwo'");
        target.checkTwo = Utils.castView(view, R.id.iv_check_two, "field 'checkTwo'", ImageView.class);
        view2131296511 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkTwo();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_check_three, "field 'checkThree' and method 'checkThree'");
        target.checkThree = Utils.castView(view, R.id.iv_check_three, "field 'checkThree'", ImageView.class);
        view2131296510 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkThree();
            }
        });
        // Confirm is both a field, restyled by updateConfirmButton, and a click target.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'confirm'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        view2131296774 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
        // The label views are not stored in the fragment; they only forward taps to the same
        // toggle methods as the icons.
        view = Utils.findRequiredView(source, R.id.tv_check_one, "method 'checkOne'");
        view2131296763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkOne();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_two, "method 'checkTwo'");
        view2131296765 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkTwo();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_three, "method 'checkThree'");
        view2131296764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkThree();
            }
        });
    }

    @Override
    public void unbind() {
        CreateWalletDialogFragment target = this.target;
        // Calling unbind a second time throws, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled before listeners are removed; after this the fragment must not touch
        // its bound views.
        target.checkone = null;
        target.checkTwo = null;
        target.checkThree = null;
        target.mTvConfirm = null;

        // Each of the seven stored views drops its listener, so taps after unbinding do nothing.
        view2131296509.setOnClickListener(null);
        view2131296509 = null;
        view2131296511.setOnClickListener(null);
        view2131296511 = null;
        view2131296510.setOnClickListener(null);
        view2131296510 = null;
        view2131296774.setOnClickListener(null);
        view2131296774 = null;
        view2131296763.setOnClickListener(null);
        view2131296763 = null;
        view2131296765.setOnClickListener(null);
        view2131296765 = null;
        view2131296764.setOnClickListener(null);
        view2131296764 = null;
    }
}
