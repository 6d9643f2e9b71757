/*
 * Binds GenerateMnemonicDialogFragment's views. It assigns the two tick icons and the confirm
 * button to the fragment's fields and attaches debounced click listeners that call checkOne,
 * checkTwo and confirm. Each tick box has two click targets, its icon and its text label, and both
 * call the same toggle method. unbind clears the fragment's three fields and removes all five
 * listeners, and it throws if called again.
 */
package com.soldebex.wallets.features.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class GenerateMnemonicDialogFragment_ViewBinding implements Unbinder {
    private GenerateMnemonicDialogFragment target;

    /**
     * One reference for each view with a click listener, five in all, so unbind can remove each.
     * The two labels are kept here although the fragment has no field for them.
     */
    private View viewIvCheckOne;
    private View viewIvCheckTwo;
    private View viewTvConfirm;
    private View viewTvCheckOne;
    private View viewTvCheckTwo;

    public GenerateMnemonicDialogFragment_ViewBinding(final GenerateMnemonicDialogFragment target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView fail with a message naming the field and method
        // listed here.
        view = Utils.findRequiredView(source, R.id.iv_check_one, "field 'checkone' and method 'checkOne'");
        target.checkone = Utils.castView(view, R.id.iv_check_one, "field 'checkone'", ImageView.class);
        viewIvCheckOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkOne();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_check_two, "field 'checkTwo' and method 'checkTwo'");
        target.checkTwo = Utils.castView(view, R.id.iv_check_two, "field 'checkTwo'", ImageView.class);
        viewIvCheckTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkTwo();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'confirm'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
        // The labels are looked up only to attach a listener, so tapping a label flips the same
        // flag as tapping its icon.
        view = Utils.findRequiredView(source, R.id.tv_check_one, "method 'checkOne'");
        viewTvCheckOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkOne();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_two, "method 'checkTwo'");
        viewTvCheckTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkTwo();
            }
        });
    }

    @Override
    public void unbind() {
        GenerateMnemonicDialogFragment target = this.target;
        // The reference is nulled before any clearing, so a second unbind throws instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkone = null;
        target.checkTwo = null;
        target.mTvConfirm = null;

        // The listeners are removed one for one with the constructor's attachments.
        viewIvCheckOne.setOnClickListener(null);
        viewIvCheckOne = null;
        viewIvCheckTwo.setOnClickListener(null);
        viewIvCheckTwo = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewTvCheckOne.setOnClickListener(null);
        viewTvCheckOne = null;
        viewTvCheckTwo.setOnClickListener(null);
        viewTvCheckTwo = null;

    }
}
