/*
 * Binds the amount-entry screen's views into ReceiptSetAmountActivity fields and wires their
 * events. Taps on the symbol and confirm views call selectCoin and confirm, and each edit of the
 * amount field calls onAmountChanged after the text has changed. The constructor attaches
 * everything and unbind detaches it, so unbind must come after binding and may run only once.
 */
package com.soldebex.wallets.features.receipt;

import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class ReceiptSetAmountActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields; it is null after unbind, which is how a
     * second unbind is detected.
     */
    private ReceiptSetAmountActivity target;

    /**
     * The views that carry listeners are kept here rather than read back from the activity, so
     * unbind can still detach their listeners after the activity fields are nulled.
     */
    private View confirmView;
    private View amountView;
    /**
     * removeTextChangedListener needs the same watcher instance that was added, so it is stored
     * rather than created inline.
     */
    private TextWatcher amountTextWatcher;
    private View symbolView;

    public ReceiptSetAmountActivity_ViewBinding(ReceiptSetAmountActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ReceiptSetAmountActivity_ViewBinding(final ReceiptSetAmountActivity target, View source) {
        this.target = target;

        View view;
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mClContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'mClContent'", ConstraintLayout.class);
        // findRequiredView throws with the quoted description if the id is absent, so a layout
        // lacking any of these views fails here rather than later.
        view = Utils.findRequiredView(source, R.id.tv_symbol, "field 'mTvSymbol' and method 'selectCoin'");
        target.mTvSymbol = Utils.castView(view, R.id.tv_symbol, "field 'mTvSymbol'", TextView.class);
        symbolView = view;
        // DebouncingOnClickListener suppresses repeated taps that arrive together, so one double
        // tap does not run selectCoin twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCoin();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'confirm'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_amount, "field 'mEtAmount' and method 'onAmountChanged'");
        target.mEtAmount = Utils.castView(view, R.id.et_amount, "field 'mEtAmount'", EditText.class);
        amountView = view;
        amountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                // Runs after every change, including setText calls made from code on mEtAmount.
                target.onAmountChanged();
            }
        };
        ((TextView)view).addTextChangedListener(amountTextWatcher);
    }

    @Override
    public void unbind() {
        ReceiptSetAmountActivity target = this.target;
        // The target reference is the only record that binding is active, so a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mClContent = null;
        target.mTvSymbol = null;
        target.mTvConfirm = null;
        target.mEtAmount = null;

        // Removing the listeners stops the views from holding the anonymous classes that reference
        // the activity.
        symbolView.setOnClickListener(null);
        symbolView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        ((TextView)amountView).removeTextChangedListener(amountTextWatcher);
        amountTextWatcher = null;
        amountView = null;
    }
}
