/*
 * Connects TxRecordDetailActivity's annotated fields and click handlers to its layout, and undoes
 * both on unbind. The constructor looks up each view by id and assigns it to the matching field.
 * It then finds the three copy buttons and gives each a debounced listener that calls the
 * activity's copy method. The button views are kept in fields because unbind must detach their
 * listeners; clearing target first makes a second unbind throw.
 */
package com.soldebex.wallets.features.transaction;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.LoadingView;

public class TxRecordDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
     */
    private TxRecordDetailActivity target;

    /**
     * Kept only so unbind can remove the listener from this button.
     */
    private View copyReceiptAddressView;

    private View copySendAddressView;

    private View copyTxHashView;

    public TxRecordDetailActivity_ViewBinding(TxRecordDetailActivity target) {
        // Uses the activity's decor view as the root, so every id is looked up across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public TxRecordDetailActivity_ViewBinding(TxRecordDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is absent from source or the view has another
        // type, naming the field in the message.
        target.mTvPaymentStatus = Utils.findRequiredViewAsType(source, R.id.tv_payment_status, "field 'mTvPaymentStatus'", TextView.class);
        target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvAmount'", TextView.class);
        target.mTvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'mTvSymbol'", TextView.class);
        target.mTvReceiptAddress = Utils.findRequiredViewAsType(source, R.id.tv_receipt_address, "field 'mTvReceiptAddress'", TextView.class);
        target.mTvSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'mTvSendAddress'", TextView.class);
        target.mTvTxHash = Utils.findRequiredViewAsType(source, R.id.tv_tx_hash, "field 'mTvTxHash'", TextView.class);
        target.mTvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'mTvMemo'", TextView.class);
        target.mTvMiningFee = Utils.findRequiredViewAsType(source, R.id.tv_mining_fee, "field 'mTvMiningFee'", TextView.class);
        target.mTvBlock = Utils.findRequiredViewAsType(source, R.id.tv_block, "field 'mTvBlock'", TextView.class);
        target.mTvTxTime = Utils.findRequiredViewAsType(source, R.id.tv_tx_time, "field 'mTvTxTime'", TextView.class);
        target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.ivTransactionRecordFail = Utils.findRequiredViewAsType(source, R.id.iv_transaction_record_fail, "field 'ivTransactionRecordFail'", ImageView.class);
        // One local is reused for the three buttons; each is stored in its own field before the
        // next lookup replaces it.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_copy_receipt_address, "method 'copyReceiptAddress'");
        copyReceiptAddressView = view;
        // DebouncingOnClickListener filters rapid repeated taps before calling doClick, which
        // forwards to the activity's copy method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Refers to the constructor's target parameter, not the field, so unbind nulling
                // the field doesn't stop it; unbind removes the listener instead.
                target.copyReceiptAddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy_send_address, "method 'copySendAddress'");
        copySendAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copySendAddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tx_hash_copy, "method 'copyTxHash'");
        copyTxHashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyTxHash();
            }
        });
    }

    @Override
    public void unbind() {
        TxRecordDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind fails at the check above instead of
        // reaching views that were already nulled.
        this.target = null;

        target.mTvPaymentStatus = null;
        target.mTvAmount = null;
        target.mTvSymbol = null;
        target.mTvReceiptAddress = null;
        target.mTvSendAddress = null;
        target.mTvTxHash = null;
        target.mTvMemo = null;
        target.mTvMiningFee = null;
        target.mTvBlock = null;
        target.mTvTxTime = null;
        target.mTvData = null;
        target.mLoadingView = null;
        target.mScrollView = null;
        target.ivTransactionRecordFail = null;

        // Removing each listener drops the button's reference back to the activity, which the
        // listener holds through target.
        copyReceiptAddressView.setOnClickListener(null);
        copyReceiptAddressView = null;
        copySendAddressView.setOnClickListener(null);
        copySendAddressView = null;
        copyTxHashView.setOnClickListener(null);
        copyTxHashView = null;
    }
}
