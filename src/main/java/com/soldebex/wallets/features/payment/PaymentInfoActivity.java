/*
 * Shows a pending payment read from the launching intent, asks for a password, then signs and
 * broadcasts the transfer and logs it on the server. initData must run first: it creates the
 * disposable container and web3j client and fills the screen through readPaymentInfo. The confirm
 * button opens InputPasswordDialog, whose callback enters sendWithPassword. That method picks the
 * BTC, ether or token sender by symbol, chains logTransaction after the broadcast, and ends in
 * onPaymentFinished on the main thread for both outcomes. The succeeded flag, set once a broadcast
 * returns, decides whether that step reports success or failure.
 */
package com.soldebex.wallets.features.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.WalletApi;
import com.soldebex.wallets.chain.TxResult;
import com.soldebex.wallets.chain.btc.BtcWalletService;
import com.soldebex.wallets.chain.eth.EthWalletService;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.TxLogRequest;
import com.soldebex.wallets.dto.WalletDetailDto;
import com.soldebex.wallets.eventbus.Event;
import com.soldebex.wallets.eventbus.EventBusUtils;
import com.soldebex.wallets.eventbus.EventCode;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.features.assets.CoinDetailActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.ToastUtils;
import com.soldebex.wallets.vo.PaymentInfoVo;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.web3j.protocol.Web3j;

public class PaymentInfoActivity extends BaseActivity{
    @BindView(R.id.tv_total_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_symbol)
    TextView mTvSymbol;
    @BindView(R.id.tv_receipt_address)
    TextView mTvReceiptAddress;
    @BindView(R.id.tv_send_address)
    TextView mTvSendAddress;
    @BindView(R.id.tv_memo)
    TextView mTvMemo;
    @BindView(R.id.tv_mining_fee)
    TextView mTvMiningFee;
    @BindView(R.id.tv_mining_fee_label)
    TextView mTvMiningFeeLabel;
    @BindView(R.id.line3)
    View mLine3;
    @BindView(R.id.tv_data)
    TextView mTvData;
    @BindView(R.id.tv_confirm_payment)
    TextView mTvConfirmPayment;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    private Web3j web3j;
    /**
     * Token decimals, used only by the token-transfer branch.
     */
    private int decimals;
    private String amount;
    private String receiptAddress;
    private String sendAddress;
    private String contractAddress;
    private String memo;
    private String data;
    private BigInteger gasPrice;
    private BigInteger gasLimit;
    private String symbol;
    /**
     * Fee rate passed to the BTC builder; the ether paths use gasPrice and gasLimit instead.
     */
    private int btcFeePrice;
    private String sendBtcAddress;
    /**
     * Set true only in logTransaction and never reset, so it records that a broadcast returned a
     * result.
     */
    private boolean succeeded;
    /**
     * Holds running sends so onDestroy can dispose of them.
     */
    private io.reactivex.disposables.CompositeDisposable subscription;

    // records the sent transaction on the server
    private SingleSource<Result> logTransaction(TxResult txResult) {
        // This runs only after the transfer Single succeeds, so succeeded is already true if the
        // log post then fails, and onPaymentFinished still takes its success branch.
        this.succeeded = true;
        String txHash = txResult.getTxHash();
        Logger.i(txHash);
        // gasPrice is read before the branch, so it must be non-null even for BTC, where the
        // string is then blanked.
        String gasPriceStr = this.gasPrice.toString();
        String sendAddress;
        String txFee;
        if (this.symbol.equals("BTC")) {
            // The BTC fee comes back in satoshis and is divided by 10^8, so 2260 satoshis is
            // logged as 0.0000226. Dividing by a power of ten always terminates, so no rounding
            // mode is needed.
            txFee = BigDecimal.valueOf(txResult.getFee()).divide(BigDecimal.TEN.pow(8)).toString();
            sendAddress = this.sendBtcAddress;
            gasPriceStr = "";
        } else {
            sendAddress = this.sendAddress;
            txFee = "";
        }
        TxLogRequest log = new TxLogRequest(txHash, sendAddress, this.receiptAddress,
                this.amount, this.symbol, txFee, gasPriceStr, this.memo, this.data);
        return ApiClient.getInstance().createService(WalletApi.class).postTransactionLog(log);
    }

    public static void start(Context context, PaymentInfoVo vo) {
        Intent starter = new Intent(context, PaymentInfoActivity.class);
        // The "vo" key must match the one readPaymentInfo reads.
        starter.putExtra("vo", vo);
        context.startActivity(starter);
    }

    private void onSendResult(Result ignore) {
        this.onPaymentFinished();
    }

    private void sendWithPassword(String password) {
        // Blank or whitespace-only input shows a toast and sends nothing; the dialog has already
        // closed, so the user must press confirm again.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(password.trim())) {
            ToastUtils.showToast(this, this.getString(R.string.wrong_password));
            return;
        }

        Single<TxResult> source;
        // Any symbol other than BTC and ETH is sent as a token at contractAddress, scaled by
        // decimals.
        switch (this.symbol) {
            case "BTC": {
                // BTC amounts are sent in satoshis
                long decimalCount = 8;
                // The amount goes through a double, is scaled by 10^8 and truncated: "0.5" gives
                // 50000000, and "0.123456789" gives 12345678, dropping the ninth digit.
                long asset = BigDecimal.valueOf(Double.parseDouble(this.amount))
                        .multiply(BigDecimal.TEN.pow(((int) decimalCount)))
                        .longValue();
                source = BtcWalletService.INSTANCE.buildAndBroadcast(
                                password, this.sendBtcAddress, this.receiptAddress, asset, this.btcFeePrice);
                break;
            }
            case "ETH": {
                source = EthWalletService.sendEtherTransferAsync(
                        this.web3j, password, this.sendAddress, this.receiptAddress,
                        this.gasPrice, this.gasLimit, Double.valueOf(this.amount), this.data);
                break;
            }
            default: {
                source = EthWalletService.sendTokenTransferAsync(
                        this.web3j, password, this.sendAddress, this.receiptAddress, contractAddress,
                        this.gasPrice, this.gasLimit, Double.valueOf(this.amount), decimals);
                break;
            }
        }

        // The confirm button stays hidden until hideProgress, so no second send can start while
        // one is running.
        showProgress();
        // The log post is chained after the transfer, so an error from either step reaches
        // onSendError. observeOn runs both handlers on the main thread, where they change views.
        Disposable disposable = source.flatMap(this::logTransaction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Result result) -> onSendResult(result),
                        (Throwable error) -> onSendError(error));
        this.subscription.add(disposable);
    }

    private void onSendError(Throwable t) {
        Logger.e(t, t.getMessage());
        onPaymentFinished();
    }

    private void readPaymentInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // symbol, gasPrice and gasLimit are dereferenced below, so the vo must carry them for
        // every coin.
        PaymentInfoVo paymentInfoVo = intent.getParcelableExtra("vo");
        this.amount = paymentInfoVo.getAmount();
        this.symbol = paymentInfoVo.getSymbol();
        this.receiptAddress = paymentInfoVo.getReceiptAddress();
        this.sendAddress = paymentInfoVo.getSendAddress();
        this.sendBtcAddress = paymentInfoVo.getSendBtcAddress();
        this.contractAddress = paymentInfoVo.getContractAddress();
        this.memo = paymentInfoVo.getMemo();
        this.data = paymentInfoVo.getData();
        this.gasPrice = paymentInfoVo.getGasPrice();
        this.gasLimit = paymentInfoVo.getGasLimit();
        this.decimals = paymentInfoVo.getDecimals();
        this.btcFeePrice = paymentInfoVo.getBtcFeePrice();

        // The ether fee is computed for every symbol but shown only for payments other than BTC.
        String fee =EthWalletService.feeInEther(
                gasPrice.doubleValue(), gasLimit.doubleValue());
        mTvAmount.setText(amount);
        mTvSymbol.setText(symbol);
        mTvReceiptAddress.setText(receiptAddress);
        mTvSendAddress.setText(sendAddress);
        mTvMemo.setText(memo);
        mTvData.setText(data);
        // BTC hides the whole fee row; its fee is logged from the broadcast result instead.
        if (symbol.equals("BTC")) {
            mTvMiningFee.setVisibility(View.GONE);
            mTvMiningFeeLabel.setVisibility(View.GONE);
            mLine3.setVisibility(View.GONE);
        } else {
            String miningFee = getString(R.string.payment_info_mining_fee, fee, "ETH");
            mTvMiningFee.setText(miningFee);
        }
    }

    private void onPaymentFinished() {
        hideProgress();
        // On success the coin detail screen opens for sendAddress, other listeners get
        // SUCCESSFUL_PAYMENT, and this screen closes. On failure it stays open so the user can
        // retry.
        if (succeeded) {
            ToastUtils.showToast(this, getString(R.string.success));
            WalletDetailDto.CoinDto coinDto = new WalletDetailDto.CoinDto();
            coinDto.setSymbol(symbol);
            coinDto.setContractAddress(contractAddress);
            CoinDetailActivity.start(this, sendAddress, coinDto, true);
            EventBusUtils.sendEvent(new Event<>(EventCode.SUCCESSFUL_PAYMENT));
            finish();
        } else {
            ToastUtils.showToast(this, R.string.failure);
        }
    }

    private void showProgress() {
        mTvConfirmPayment.setVisibility(View.GONE);
        mScrollView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        mTvConfirmPayment.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleRes(R.string.confirm_payment_information);
        // Created before readPaymentInfo and any send, since sendWithPassword adds to it.
        this.subscription = new io.reactivex.disposables.CompositeDisposable();
        this.web3j = EthWalletService.createWeb3j();
        readPaymentInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_info;
    }

    @OnClick(R.id.tv_confirm_payment)
    public void confirmPayment(){
        InputPasswordDialog.
                newInstance().
                setCallback((content) -> sendWithPassword(content)).
                show(getSupportFragmentManager(), "InputPasswordDialog");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (web3j != null) {
            web3j.shutdown();
        }
        // clear disposes of a pending send, so its handlers no longer run against the destroyed
        // activity.
        if (this.subscription != null) {
            this.subscription.clear();
        }
    }
}
