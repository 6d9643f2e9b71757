/*
 * Shows one transaction's full detail, fetched by the hash passed in the launching intent.
 * initData sets up the clipboard and calls loadTransaction, which reads the hash, shows it and
 * calls fetchDetail. The result lands in onDetailLoaded, which fills the views and keeps the
 * addresses and symbol in fields. Those fields feed the copy buttons and updateStatus, so before
 * the load finishes only the hash can be copied. A failed load shows the loading view's failed
 * state, whose reload click repeats the same fetch.
 */
package com.soldebex.wallets.features.transaction;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.WalletApi;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.TxRecordDto;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.features.markets.WebViewActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.TimeUtils;
import com.soldebex.wallets.util.ToastUtils;
import com.soldebex.wallets.widget.LoadingView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TxRecordDetailActivity extends BaseActivity {
    @BindView(R.id.tv_payment_status)
    TextView mTvPaymentStatus;
    @BindView(R.id.tv_total_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_symbol)
    TextView mTvSymbol;
    @BindView(R.id.tv_receipt_address)
    TextView mTvReceiptAddress;
    @BindView(R.id.tv_send_address)
    TextView mTvSendAddress;
    @BindView(R.id.tv_tx_hash)
    TextView mTvTxHash;
    @BindView(R.id.tv_memo)
    TextView mTvMemo;
    @BindView(R.id.tv_mining_fee)
    TextView mTvMiningFee;
    @BindView(R.id.tv_block)
    TextView mTvBlock;
    @BindView(R.id.tv_tx_time)
    TextView mTvTxTime;
    @BindView(R.id.tv_data)
    TextView mTvData;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.iv_transaction_record_fail)
    ImageView ivTransactionRecordFail;

    /**
     * Holds the detail request so onDestroy can cancel it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private String txHash;
    /**
     * Set in initData; the copy methods use it without a null check.
     */
    private ClipboardManager clipboardManager;

    /**
     * Filled by onDetailLoaded; empty until then, which keeps the address copy buttons inert.
     */
    private String toAddress;
    private String fromAddress;
    private String symbol;

    /**
     * The extra key must match the one loadTransaction reads.
     */
    public static void start(Context context, String txHash) {
        Intent starter = new Intent(context, TxRecordDetailActivity.class);
        starter.putExtra("txHash", txHash);
        context.startActivity(starter);
    }

    /**
     * Bound only for failed non-BTC transactions; opens WebViewActivity on the failure-reason page
     * with a localised title.
     */
    private void openFailureReason(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "https://www.wallet-app.example/reasonforfailure");
        intent.putExtra("title", getString(R.string.reason_for_failure));
        startActivity(intent);
    }

    private void onDetailLoaded(Result<TxRecordDto> result) {
        TxRecordDto recordDto = result.getData();
        // A non-zero code or missing data counts as failure, showing the reload option instead of
        // partial details.
        if (result.code != 0 || recordDto == null) {
            mLoadingView.loadFailed();
            return;
        }

        mLoadingView.loadSuccess();
        String txStatus = recordDto.getTxStatus();
        String value = recordDto.getValue();
        // symbol must be stored before updateStatus below, which reads this.symbol to decide
        // whether the failure icon appears.
        symbol = recordDto.getSymbol();
        fromAddress = recordDto.getFromAddress();
        toAddress = recordDto.getToAddress();
        String remarks = recordDto.getRemarks();
        String blockNumber = recordDto.getBlockNumber();
        String txTime = recordDto.getTxTime();
        String recordDtoData = recordDto.getData();
        String fee = recordDto.getFee();
        updateStatus(txStatus);
        mTvAmount.setText(value);
        mTvSymbol.setText(symbol);
        mTvReceiptAddress.setText(toAddress);
        mTvSendAddress.setText(fromAddress);
        // Empty memo and data fields show "--" instead of a blank line.
        if (TextUtils.isEmpty(remarks)) {
            remarks = "--";
        }
        mTvMemo.setText(remarks);
        mTvBlock.setText(blockNumber);
        String time = "";
        // txTime is a numeric string parsed to a long and formatted; an empty time leaves the view
        // blank.
        if (!TextUtils.isEmpty(txTime)) {
            long txTimestamp = Long.valueOf(txTime);
            time = TimeUtils.formatFullDateTime(txTimestamp);
        }
        mTvTxTime.setText(time);
        if (TextUtils.isEmpty(recordDtoData)) {
            recordDtoData = "--";
        }
        mTvData.setText(recordDtoData);
        // With no fee the mining-fee view keeps its layout text. Fees are labelled BTC for BTC
        // transfers and ETH for every other symbol, so a token transfer shows its fee in ETH.
        if (!TextUtils.isEmpty(fee)) {
            String feeSymbol;
            if (this.symbol.equals("BTC")) {
                feeSymbol = "BTC";
            } else {
                feeSymbol = "ETH";
            }
            mTvMiningFee.setText(getString(R.string.payment_info_mining_fee, fee, feeSymbol));
        }
    }

    private void updateStatus(String txStatus) {
        // Hidden first so the icon appears only when the failure case below turns it on.
        ivTransactionRecordFail.setVisibility(View.GONE);
        if (TextUtils.isEmpty(txStatus)) {
            return;
        }
        // txStatus is a numeric string; values other than 0, 1 and 2 leave the status text
        // unchanged.
        switch (Integer.valueOf(txStatus)) {
            case 0: // packaging
                mTvPaymentStatus.setText(getString(R.string.packaging));
                break;
            case 1: // success
                mTvPaymentStatus.setText(getString(R.string.success));
                break;
            case 2: // failure
                mTvPaymentStatus.setText(getString(R.string.failure));
                if (!this.symbol.equals("BTC")) {
                    ivTransactionRecordFail.setVisibility(View.VISIBLE);
                    ivTransactionRecordFail.setOnClickListener(view -> TxRecordDetailActivity.this.openFailureReason(view));
                }
                // Only the failure case sets a colour; the others keep whatever colour the view
                // already has.
                mTvPaymentStatus.setTextColor(getResources().getColor(R.color.c_ed3434));
                break;
        }
    }

    private static void logError(Throwable e) {
        Logger.e(e, e.getMessage());
    }

    private void onReloadClick(View view) {
        fetchDetail();
    }

    private void loadTransaction() {
        Intent intent = getIntent();
        // Without an intent or a hash nothing is fetched and no reload listener is set.
        if (intent == null) {
            return;
        }
        txHash = intent.getStringExtra("txHash");
        if (TextUtils.isEmpty(txHash)) {
            return;
        }
        mTvTxHash.setText(txHash);

        // Set before the first fetch so a failure can be retried; the retry reuses the txHash
        // field.
        mLoadingView.setReloadClickListener(this::onReloadClick);
        fetchDetail();
    }

    /**
     * The request runs on the io scheduler and results arrive on the main thread. An error is
     * logged and shows the failed state, whose reload click fetches again.
     */
    private void fetchDetail() {
        Disposable disposable = ApiClient.getInstance().createService(WalletApi.class)
                .getTransactionRecord(txHash)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDetailLoaded, e -> {
                    mLoadingView.loadFailed();
                    logError(e);
                });
        disposables.add(disposable);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fetched before loadTransaction so it is ready once details arrive and the copy buttons
        // have data.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        setTitleRes(R.string.transaction_record);
        loadTransaction();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_detail;
    }

    @OnClick(R.id.tv_copy_receipt_address)
    public void copyReceiptAddress() {
        // Nothing is copied and no toast shows until a non-empty address has been loaded; the clip
        // label only describes the copied text.
        if (!TextUtils.isEmpty(toAddress)) {
            ClipData clip = ClipData.newPlainText("ReceiptAddress", toAddress);
            clipboardManager.setPrimaryClip(clip);
            ToastUtils.showToast(this, R.string.copied);
        }
    }

    @OnClick(R.id.tv_copy_send_address)
    public void copySendAddress() {
        if (!TextUtils.isEmpty(fromAddress)) {
            ClipData clip = ClipData.newPlainText("SendAddress", fromAddress);
            clipboardManager.setPrimaryClip(clip);
            ToastUtils.showToast(this, R.string.copied);
        }
    }

    @OnClick(R.id.tv_tx_hash_copy)
    public void copyTxHash() {
        if (!TextUtils.isEmpty(txHash)) {
            ClipData clip = ClipData.newPlainText("TxHash", txHash);
            clipboardManager.setPrimaryClip(clip);
            ToastUtils.showToast(this, R.string.copied);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
    }


}
