/*
 * Lets the user compose a payment: recipient address, sending wallet, amount, memo and data, with
 * fee and fiat-price lookups, and then hands a PaymentInfoVo to PaymentInfoActivity. initData
 * reads the intent extras into the shared fields symbol, sendAddress and contractAddress, then
 * calls refreshFee, which branches on symbol. For BTC it loads the half-hour fee; for other
 * symbols it gets a gas price through web3j, prices the resulting ether fee in USD and, when a
 * sender is known, zips that with a coin-asset lookup. Asset loads, fee loads and wallet picking
 * all write coinAsset, gasPrice, miningFee and halfHourFee, which confirmSend reads when the user
 * confirms. Every subscription joins one CompositeDisposable that onStop clears.
 */
package com.soldebex.wallets.features.payment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.WalletApi;
import com.soldebex.wallets.chain.PaymentUriParser;
import com.soldebex.wallets.chain.eth.DdAddress;
import com.soldebex.wallets.chain.eth.EthWalletService;
import com.soldebex.wallets.dto.BtcFeeDto;
import com.soldebex.wallets.dto.CoinAsset;
import com.soldebex.wallets.dto.CoinPriceDto;
import com.soldebex.wallets.dto.CoinSelectDto;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.eventbus.BindEventBus;
import com.soldebex.wallets.eventbus.Event;
import com.soldebex.wallets.eventbus.EventCode;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.features.qrcode.CaptureActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;
import com.soldebex.wallets.util.DecimalCalculator;
import com.soldebex.wallets.util.ToastUtils;
import com.soldebex.wallets.vo.PaymentInfoVo;
import com.soldebex.wallets.vo.SelectWalletVo;
import com.soldebex.wallets.widget.LoadingView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.web3j.protocol.Web3j;

@BindEventBus
public class PaymentActivity extends BaseActivity {

    /**
     * Gas limit for contract-token transfers; refreshFee picks it for any symbol other than ETH or
     * BTC.
     */
    private final static BigInteger TOKEN_GAS_LIMIT = BigInteger.valueOf(100000);
    /**
     * Gas limit for plain ETH transfers. It is also the starting value of gasLimit.
     */
    private final static BigInteger ETH_GAS_LIMIT = BigInteger.valueOf(21000);

    @BindView(R.id.cl_fee)
    ConstraintLayout mClFee;
    @BindView(R.id.tv_select_wallet)
    TextView mTvSelectWallet;
    @BindView(R.id.et_coin_amount)
    EditText mEtCoinAmount;
    @BindView(R.id.tv_usd)
    TextView mTvUsd;
    @BindView(R.id.tv_cny)
    TextView mTvCny;
    @BindView(R.id.et_receipt_address)
    EditText mEtReceiptAddress;
    @BindView(R.id.et_send_address)
    TextView mTvSendAddress;
    @BindView(R.id.tv_coin)
    TextView mTvCoin;
    @BindView(R.id.et_memo)
    EditText mEtMemo;
    @BindView(R.id.loading_view)
    LoadingView mLoadingView;
    @BindView(R.id.tv_mining_fee)
    TextView mTvMiningFee;
    @BindView(R.id.seek_bar_mining_fee)
    SeekBar mSeekBar;
    @BindView(R.id.tv_recommend)
    TextView mTvRecommend;
    @BindView(R.id.et_data)
    EditText mEtData;
    @BindView(R.id.tv_data)
    TextView mTvData;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;

    /**
     * Holds every subscription started here, so onStop can cancel all pending requests, timers and
     * permission prompts at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private WalletRepository walletRepository = new WalletRepository();

    /**
     * Account address of the chosen wallet. For BTC the address shown and checked is btcAddress,
     * and resolveSendAddress looks the wallet up by this field.
     */
    private String sendAddress;
    private String btcAddress;
    /**
     * Used in place of symbol as the price and asset code for anything other than ETH or BTC.
     */
    private String contractAddress;

    private CoinSelectDto.Coin coin;
    /**
     * Balance data for the sender, set only by a successful asset load. confirmSend refuses to go
     * on while it is null.
     */
    private CoinAsset coinAsset;
    private String symbol;
    /**
     * Ether fee string from EthWalletService.feeInEther, rebuilt whenever gasPrice or gasLimit
     * changes and compared with the chain balance in confirmSend.
     */
    private String miningFee;

    private Web3j web3j;
    /**
     * maxFee and minFee are the seek bar's end points, both derived by recalculateFees from a gas
     * price.
     */
    private BigInteger maxFee;
    /**
     * Starting gas price until the network price arrives. recalculateFees raises it by 25% even
     * before that.
     */
    private BigInteger gasPrice = new BigInteger("10000000000");
    private BigInteger minFee;
    private BigInteger gasLimit = ETH_GAS_LIMIT;
    /**
     * BTC fee from the server, stored by parseBtcFee or applyBtcFee and passed on in
     * PaymentInfoVo.
     */
    private int halfHourFee;

    private com.tbruyelle.rxpermissions2.RxPermissions permissionHelper;

    /**
     * Entry with a coin whose address list selects the candidate wallets. The wallet picker stays
     * visible. The receipt address may be null, and then the field is left empty.
     */
    public static void startForCoin(Context context, CoinSelectDto.Coin coin, DdAddress ddAddress) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("coin", coin);
        intent.putExtra("receiptAddress", ddAddress);
        context.startActivity(intent);
    }

    /**
     * Entry from a known token or address. The sender is fixed, so readTokenExtras hides the
     * wallet picker.
     */
    public static void startForToken(Context context, String address, String symbol, String contractAddress) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("sendAddress", address);
        intent.putExtra("symbol", symbol);
        intent.putExtra("contractAddress", contractAddress);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleRes(R.string.payment);
        permissionHelper = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        readCoinExtra();
        readTokenExtras();
        fillReceiptAddress();
        resetPriceDisplay();
        mLoadingView.setReloadClickListener(this::onReloadClick);
        // setupFeeSeekBar runs after the first fee load has started. The bar's range only comes
        // from minFee and maxFee once a gas price has been processed.
        refreshFee();
        setupFeeSeekBar();
    }

    /**
     * The loading view's retry button reruns the whole fee load for the current symbol.
     */
    private void onReloadClick(View view) {
        refreshFee();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment;
    }

    private void readTokenExtras() {
        Intent intent = getIntent();
        if (intent == null) return;

        String address = intent.getStringExtra("sendAddress");
        String symbol = intent.getStringExtra("symbol");
        String contractAddress = intent.getStringExtra("contractAddress");

        // Both address and symbol must be present. Otherwise the token extras are ignored and the
        // picker stays visible.
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(symbol)) {
            return;
        }
        sendAddress = address;
        this.symbol = symbol;
        this.contractAddress = contractAddress;
        mTvSelectWallet.setVisibility(View.GONE);
        mTvCoin.setText(symbol);
    }

    /**
     * Wallets the coin can be sent from. It is filled asynchronously by readCoinExtra and stays
     * null for token entry, in which case selectWallet only shows a toast.
     */
    private List<SelectWalletVo> wallets;

    private void readCoinExtra() {
        Intent intent = getIntent();
        if (intent == null) return;
        coin = intent.getParcelableExtra("coin");
        if (coin == null) return;
        symbol = coin.getSymbol();
        contractAddress = coin.getContractAddress();
        mTvCoin.setText(symbol);
        List<String> addresses = coin.getAddress();

        // The repository query yields wallet entities for the coin's addresses. They are mapped to
        // picker rows, and the list is stored on the main thread. Errors are only logged.
        Disposable queryDisposable = walletRepository.getWalletsByAddresses(addresses)
                .map(PaymentActivity::toSelectWalletVos)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setWallets, PaymentActivity::logError);

        disposables.add(queryDisposable);
    }

    private void fillReceiptAddress() {
        Intent intent = getIntent();
        if (intent == null) return;
        DdAddress address = intent.getParcelableExtra("receiptAddress");
        if (address == null) return;
        String addressString = address.getAddress();
        if (!TextUtils.isEmpty(addressString)) {
            mEtReceiptAddress.setText(addressString);
            // Puts the cursor after the prefilled address.
            mEtReceiptAddress.setSelection(addressString.length());
        }
    }

    @OnFocusChange(R.id.et_coin_amount)
    public void onCoinAmountChanged(boolean hasFocus) {
        // The price is fetched when the amount field loses focus, not on each keystroke.
        if (hasFocus) {
            return;
        }
        fetchAmountPrice();
    }

    private void fetchAmountPrice() {
        if (TextUtils.isEmpty(symbol)) return;
        String amount = mEtCoinAmount.getText().toString();
        if (TextUtils.isEmpty(amount)) return;
        // Price code: "ETH" and "BTC" are sent as is; any other symbol sends contractAddress. For
        // example, a token with symbol "ABC" queries by its contract address.
        String code = symbol.equals("ETH")||symbol.equals("BTC") ? symbol : contractAddress;
        Disposable disposable = ApiClient.getInstance()
                .createService(WalletApi.class)
                .getCoinPrice(code, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPrice, this::showPriceError);
        disposables.add(disposable);
    }

    private void showPrice(Result<CoinPriceDto> priceResult) {
        // A non-zero result code leaves the previous fiat values in place.
        if (priceResult.getCode() != 0) return;
        CoinPriceDto priceDto = priceResult.getData();
        String usdPrice = priceDto.getUsd();
        String cnyPrice = priceDto.getCny();
        usdPrice = getString(R.string.payment_usd_value, usdPrice);
        cnyPrice = getString(R.string.payment_cny_value, cnyPrice);
        mTvUsd.setText(usdPrice);
        mTvCny.setText(cnyPrice);
    }

    private void showPriceError(Throwable error) {
        // On a network error the fiat values go back to 0.00, so a stale price is not left beside
        // a new amount.
        resetPriceDisplay();
        logPriceError(error);
    }

    private static void logError(Throwable throwable) {
        Logger.e(throwable, throwable.getMessage());
    }

    /**
     * Runs on the main thread, so selectWallet reads a fully built list or null.
     */
    private void setWallets(List<SelectWalletVo> selectWalletVos) {
        this.wallets = selectWalletVos;
    }

    private void resetPriceDisplay() {
        String usdPrice = getString(R.string.payment_usd_value, "0.00");
        String cnyPrice = getString(R.string.payment_cny_value, "0.00");
        mTvUsd.setText(usdPrice);
        mTvCny.setText(cnyPrice);
    }

    @OnClick(R.id.btn_confirm)
    public void confirmSend() {
        // The sender read here is the displayed text, which is the BTC address for BTC.
        // PaymentInfoVo instead receives the sendAddress and btcAddress fields.
        String receiptAddress = mEtReceiptAddress.getText().toString();
        String sendAddress = mTvSendAddress.getText().toString();
        String amountString = mEtCoinAmount.getText().toString();
        String memo = mEtMemo.getText().toString();

        String data = mEtData.getText().toString();

        // Every path that reaches the final toast sets a message first. Paths that handle their
        // own toast or start the next screen return early.
        int message = 0;

        if (TextUtils.isEmpty(receiptAddress)) {
            message = R.string.a_valid_payee_address_is_required;
        } else {
            // Address format is checked per chain: the BTC rule for BTC, and the ETH rule for ETH
            // and every token.
            if (symbol.equals("BTC")) {
                if (!PaymentUriParser.isValidBitcoinAddress(receiptAddress)) {
                    ToastUtils.showToast(this, R.string.the_payee_address_supplied_is_not_correct);
                    return;
                }
            } else {
                if (!PaymentUriParser.isValidEthAddress(receiptAddress)) {
                    ToastUtils.showToast(this, R.string.the_payee_address_supplied_is_not_correct);
                    return;
                }
            }
            // Checks run in a fixed order: sender chosen, sender differs from payee, amount
            // present, asset loaded. Only the first failing check is reported.
            if (TextUtils.isEmpty(sendAddress)) {
                message = R.string.please_choose_your_wallet;
            } else if (receiptAddress.equals(sendAddress)) {
                message = R.string.the_payee_address_is_the_same_as_the_payer_address;
            } else if (TextUtils.isEmpty(amountString)) {
                message = R.string.transfer_amount_cannot_be_null;
            } else if (coinAsset == null) {
                message = R.string.please_choose_coin;
            } else {

                try {
                    // Any parse failure here, whether in amount, count, chain balance, mining fee
                    // or decimals, is caught below and only printed. No toast appears and the
                    // screen stays.
                    double amount = Double.valueOf(amountString);
                    if (Double.parseDouble(coinAsset.getCount()) < amount) {
                        ToastUtils.showToast(PaymentActivity.this, R.string.insufficient_coins);
                        return;
                    }

                    // 判断矿工费是否足够
                    if(!symbol.equals("BTC") && (Double.parseDouble(coinAsset.getChainBalance()) < Double.parseDouble(miningFee))) {
                        ToastUtils.showToast(PaymentActivity.this, R.string.insufficient_miners);
                        return;
                    }
                    // Token decimals travel with the amount so the next screen can scale it.
                    int decimal = Integer.parseInt(coinAsset.getDecimals());
                    PaymentInfoVo infoVo = new PaymentInfoVo(receiptAddress,
                            this.sendAddress,
                            this.btcAddress,
                            contractAddress,
                            memo,
                            data,
                            amountString,
                            symbol,
                            decimal,
                            gasPrice,
                            gasLimit,
                            halfHourFee);
                    PaymentInfoActivity.start(this, infoVo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        ToastUtils.showToast(this, message);
    }

    @OnClick(R.id.iv_scan)
    public void scan() {
        // Asks for camera permission first. The result decides between opening the scanner and a
        // denial toast.
        Disposable disposable = permissionHelper.request(new String[]{Manifest.permission.CAMERA})
                .subscribe(this::onPermissionResult);
        disposables.add(disposable);
    }

    private void onPermissionResult(Boolean granted) {
        if (granted) {
            // The request code must match the one checked in onActivityResult, or the scan result
            // is ignored.
            CaptureActivity.startForResult(PaymentActivity.this, 10000);
        } else {
            ToastUtils.showToast(PaymentActivity.this, R.string.permission_denied);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != 10000 || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        if (extras == null) {
            return;
        }
        // Type 1 means the scanner returned text. Any other type is treated as a wrong address.
        int resultType = extras.getInt("result_type");

        if (resultType == 1) {
            String result = extras.getString("result_string");
            if (TextUtils.isEmpty(result)) {
                ToastUtils.showToast(this, R.string.wrong_address);
                return;
            }
            // The text must be a payment URI that PaymentUriParser accepts. Only the address part
            // is taken from it, and an empty address is ignored.
            if (!PaymentUriParser.isValidUri(result)) {
                ToastUtils.showToast(this, R.string.wrong_address);
                return;
            }

            DdAddress ddAddress = PaymentUriParser.parseUri(result);
            if (ddAddress == null) {
                return;
            }

            String address = ddAddress.getAddress();
            if (TextUtils.isEmpty(address)) {
                return;
            }

            mEtReceiptAddress.setText(address);
            mEtReceiptAddress.setSelection(address.length());
        } else {
            ToastUtils.showToast(this, R.string.wrong_address);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (web3j != null) {
            // Shuts down the web3j client made by the last ETH fee load, if any.
            web3j.shutdown();
        }

    }

    @OnClick(R.id.et_data)
    public void onEditTextClick(View view) {
        // Scrolling is skipped while the data field is hidden.
        if (mEtData.getVisibility() == View.GONE) return;
        scheduleScrollToBottom();
    }

    @OnFocusChange(R.id.et_data)
    public void onEditTextFocusChange(View view, boolean hasFocus) {
        if (mEtData.getVisibility() == View.GONE) return;
        if (hasFocus) {
            scheduleScrollToBottom();
        }
    }

    private void scheduleScrollToBottom() {
        // The scroll runs 200 ms later on the main thread. Because the timer joins disposables, a
        // scroll still pending at onStop is cancelled.
        Disposable disposable = Flowable.timer(200L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(this::scrollToBottom);
        disposables.add(disposable);
    }

    private void scrollToBottom(Long tick) {
        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    private void refreshFee() {
        if (TextUtils.isEmpty(symbol)) return;
        // BTC has no gas, so the gas-price bar area is hidden and only the half-hour fee is
        // loaded. The asset is loaded too when a sender is already known.
        if (symbol.equals("BTC")) {
            mClFee.setVisibility(View.GONE);
            if(TextUtils.isEmpty(sendAddress)) {
                loadBtcFee();
            } else {
                loadBtcFeeAndAsset();
            }
        } else {
            // gasLimit must be set before the load, because every fee computed afterwards
            // multiplies gasPrice by it.
            gasLimit = symbol.equals("ETH") ? ETH_GAS_LIMIT : TOKEN_GAS_LIMIT;
            if (TextUtils.isEmpty(sendAddress)) {
                loadEthFee();
            } else {
                loadEthFeeWithAddress();
            }
        }
    }

    private void loadBtcFee() {
        // parseBtcFee sits after observeOn, so halfHourFee is written on the main thread. Its
        // Boolean result picks the loading view's state.
        Disposable disposable = ApiClient.getInstance().createService(WalletApi.class)
                .getBtcFees()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::parseBtcFee)
                .subscribe(this::onFeeLoaded, this::onDefaultFeeError);
        disposables.add(disposable);
    }

    private void onDefaultFeeError(Throwable throwable) {
        mLoadingView.loadFailed();
        Logger.e(throwable, "getDefaultBtcMiningFee Failed!");
    }

    private Boolean parseBtcFee(Result<BtcFeeDto> result) {
        // Success requires code 0, a fee object and a positive half-hour fee. For example, a fee
        // of 0 reports failure.
        if(result.code != 0) return false;
        BtcFeeDto feeDto = result.data;
        if(feeDto == null) return false;
        this.halfHourFee = feeDto.getHalfHourFee();
        return halfHourFee > 0;
    }

    private void onFeeLoaded(Boolean success) {
        if (success) {
            mLoadingView.loadSuccess();
        } else {
            mLoadingView.loadFailed();
        }
    }

    private void onFeeLoadError(Throwable error) {
        mLoadingView.loadFailed();
        Logger.e(error, error.getMessage());
    }

    private void loadBtcFeeAndAsset() {
        // The fee and the asset load in parallel. zipWith waits for both, and either error goes to
        // onBtcFeeError.
        Disposable disposable = ApiClient.getInstance().createService(WalletApi.class)
                .getBtcFees()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .zipWith(loadCoinAsset(), btcFeeCombiner())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBtcAddressLoaded, this::onBtcFeeError);
        disposables.add(disposable);
    }

    private void onBtcFeeError(Throwable throwable) {
        mLoadingView.loadFailed();
        Logger.e(throwable, "getDefaultBtcMiningFee Failed!");
    }

    private Single<Result<CoinAsset>> loadCoinAsset() {
        // Three hops: the wallet lookup by sendAddress runs on io, resolveSendAddress runs on the
        // main thread because it writes btcAddress, and the network asset call runs on io. In
        // RxJava 2 a null from loadWallet ends the Single with an error.
        return Single.<WalletEntity>fromCallable(this::loadWallet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::resolveSendAddress)
                .observeOn(Schedulers.io())
                .flatMap(this::fetchCoinAsset);
    }

    private BiFunction<Result<BtcFeeDto>, Result<CoinAsset>, Boolean> btcFeeCombiner() {
        // Wraps applyBtcFee so it can serve as the zip combiner.
        return this::applyBtcFee;
    }

    private void onBtcAddressLoaded(Boolean success) {
        if(success) {
            // btcAddress is shown here because resolveSendAddress set it during the zipped asset
            // load.
            mTvSendAddress.setText(btcAddress);
            mLoadingView.loadSuccess();
        } else {
            mLoadingView.loadFailed();
        }
    }

    private String resolveSendAddress(WalletEntity wallet) {
        String address = this.sendAddress;
        // For BTC the asset is fetched for the wallet's BTC address, and that address is also
        // stored for confirmSend. Other symbols keep sendAddress.
        if(symbol.equals("BTC")) {
            address = wallet.getBtcAddress();
            btcAddress = address;
        }
        return address;
    }

    private void loadEthFee() {
        // A reload replaces the client, so the previous one is shut down first.
        if (web3j != null) web3j.shutdown();
        web3j = EthWalletService.createWeb3j();

        // This first recalculation only gives placeholder values from the current gasPrice.
        // computeMiningFee repeats it with the network price.
        recalculateFees();

        miningFee = EthWalletService.feeInEther(gasPrice.doubleValue(), gasLimit.doubleValue());

        // Both fee amounts show 0.00 until the network price and the ETH rate arrive.
        String text = getString(R.string.payment_mining_fee, "0.00", "0.00");
        mTvMiningFee.setText(text);

        // Gas price, then ether fee, then USD price of that fee, then the label on the main
        // thread. A non-zero price code turns into a failed loading view.
        Disposable disposable = EthWalletService.getGasPriceAsync(web3j)
                .map(this::computeMiningFee)
                .flatMap(PaymentActivity::fetchEthPrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::updateMiningFeeUsd)
                .subscribe(this::onFeeLoaded, this::onFeeLoadError);

        disposables.add(disposable);
    }

    private String computeMiningFee(BigInteger gasPrice) {
        // The network price replaces the current value before recalculateFees, so the 25% raise
        // and the seek bar range both start from the fresh price.
        this.gasPrice = gasPrice;
        recalculateFees();
        miningFee = EthWalletService.feeInEther(this.gasPrice.doubleValue(), gasLimit.doubleValue());
        return miningFee;
    }

    private Boolean updateMiningFeeUsd(Result<CoinPriceDto> miningFeeResult) {
        // A failed price code leaves the 0.00 placeholders and reports failure.
        if(miningFeeResult.code != 0) return false;
        String usdPrice = miningFeeResult.getData().getUsd();
        usdPrice = getString(R.string.payment_mining_fee, this.miningFee, usdPrice);
        mTvMiningFee.setText(usdPrice);
        return true;
    }

    private void loadEthFeeWithAddress() {
        // Same setup as loadEthFee; only the last stages differ. The fee price is zipped with the
        // sender's asset.
        if (web3j != null) web3j.shutdown();
        web3j = EthWalletService.createWeb3j();

        recalculateFees();

        miningFee = EthWalletService.feeInEther(gasPrice.doubleValue(), gasLimit.doubleValue());

        String text = getString(R.string.payment_mining_fee, "0.00", "0.00");
        mTvMiningFee.setText(text);
        Disposable disposable = EthWalletService.getGasPriceAsync(web3j)
                .map(this::computeMiningFee)
                .flatMap(PaymentActivity::fetchEthRate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .zipWith(loadCoinAsset().observeOn(AndroidSchedulers.mainThread()), ethFeeCombiner())
                .subscribe(this::onAddressLoaded, this::onFeeLoadError);

        disposables.add(disposable);
    }

    private void onAddressLoaded(Boolean success) {
        if (success) {
            mTvSendAddress.setText(sendAddress);
            mLoadingView.loadSuccess();
        } else {
            mLoadingView.loadFailed();
        }
    }

    private BiFunction<Result<CoinPriceDto>, Result<CoinAsset>, Boolean> ethFeeCombiner() {
        return this::applyPriceAndAsset;
    }

    // Derives the seek bar range from the current gas price and raises the gas price by 25%
    private void recalculateFees() {
        // Both bounds are taken from the price before the 25% raise below. Raising first would
        // scale them from the raised price, and bar position 45 would no longer land on the new
        // gasPrice.
        maxFee = gasPrice.multiply(BigInteger.valueOf(5));
        minFee = BigDecimal.valueOf(gasPrice.doubleValue()).multiply(BigDecimal.valueOf(0.8)).toBigInteger();
        gasPrice = BigDecimal.valueOf(gasPrice.doubleValue()).multiply(BigDecimal.valueOf(1.25)).toBigInteger();
    }

    private SingleSource<Result<CoinAsset>> fetchCoinAsset(String address) {
        // Same code rule as the price lookup: the symbol for ETH and BTC, the contract address
        // otherwise.
        String code = symbol.equals("ETH") || symbol.equals("BTC") ? symbol : contractAddress;
        return ApiClient.getInstance().createService(WalletApi.class)
                .getCoinAsset(address, code);
    }

    /**
     * Converts the ether fee into fiat through the ETH price endpoint. fetchEthPrice makes the
     * same call.
     */
    private static SingleSource<Result<CoinPriceDto>> fetchEthRate(String miningFee) {
        return ApiClient.getInstance().createService(WalletApi.class)
                .getCoinPrice("ETH", miningFee);
    }

    /**
     * Used after seek bar moves. A non-zero code keeps the previous fee label.
     */
    private void showMiningFee(Result<CoinPriceDto> priceDtoResult) {
        if (priceDtoResult.code != 0) return;
        String usdPrice = priceDtoResult.getData().getUsd();
        usdPrice = getString(R.string.payment_mining_fee, this.miningFee, usdPrice);
        mTvMiningFee.setText(usdPrice);
    }

    private Boolean applyBtcFee(Result<BtcFeeDto> feeResult, Result<CoinAsset> assetResult) {
        if(feeResult.code != 0) return false;
        BtcFeeDto feeDto = feeResult.data;
        if(feeDto == null) return false;
        // halfHourFee is stored before the asset result is checked, so it is kept even when the
        // asset part fails.
        this.halfHourFee = feeDto.getHalfHourFee();
        if(!(halfHourFee > 0)) return false;
        if(assetResult.code != 0) return false;
        this.coinAsset = assetResult.getData();
        return true;
    }
    private Boolean applyPriceAndAsset(Result<CoinPriceDto> feePriceResult, Result<CoinAsset> assetResult) {
        // Either non-zero code fails the pair, and then neither the fee label nor coinAsset
        // changes.
        if(feePriceResult.code != 0) return false;
        if(assetResult.code != 0) return false;
        String usdPrice = feePriceResult.getData().getUsd();
        usdPrice = getString(R.string.payment_mining_fee, miningFee, usdPrice);
        mTvMiningFee.setText(usdPrice);
        this.coinAsset = assetResult.getData();
        return true;
    }

    /**
     * The argument is the mining fee string from computeMiningFee.
     */
    private static SingleSource<Result<CoinPriceDto>> fetchEthPrice(String miningFee) {
        return ApiClient.getInstance()
                .createService(WalletApi.class)
                .getCoinPrice("ETH", miningFee);
    }

    /**
     * Builds one picker row per entity, carrying name, account address, BTC address and lock
     * state. An empty input list gives an empty list, which selectWallet treats like no wallets.
     */
    private static List<SelectWalletVo> toSelectWalletVos(List<WalletEntity> wallets2) {
        List<SelectWalletVo> wallets = new ArrayList<>();
        for (WalletEntity wallet2 : wallets2) {
            String name = wallet2.getName();
            String btcAddress = wallet2.getBtcAddress();
            String address = wallet2.getAddress();
            SelectWalletVo vo = new SelectWalletVo(name, address);
            vo.setBtcAddress(btcAddress);
            vo.setLocked(wallet2.isLocked());
            wallets.add(vo);
        }
        return wallets;
    }

    @Subscribe
    public void onSuccessfulPayment(Event event) {
        // Closes the screen when a SUCCESSFUL_PAYMENT event arrives. Other event codes are
        // ignored.
        if (event.getCode() == EventCode.SUCCESSFUL_PAYMENT) {
            finish();
        }
    }

    private void setupFeeSeekBar() {
        mSeekBar.setMax(420);
        // 45 of 420 is the position of the raised gas price: (1.25 − 0.8) / (5 − 0.8) = 0.45 / 4.2
        // = 45 / 420. The recommended label shows only at exactly that position.
        mSeekBar.setProgress(45);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvRecommend.setVisibility(progress==45?View.VISIBLE:View.GONE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The gas price is recomputed only when a drag ends, so one fee request is made
                // per adjustment.
                double progress = Double.valueOf(String.valueOf(seekBar.getProgress()));
                double max = Double.valueOf(String.valueOf(420));
                // Positions run linearly from minFee at 0 to maxFee at 420. With minFee
                // 16000000000 and maxFee 100000000000, position 45 gives the recommended
                // 25000000000 and 420 gives 100000000000. The span is multiplied before it is
                // divided, so 45 / 420 is not rounded first.
                if (progress <= 0) {
                    gasPrice = minFee;
                } else {
                    Double share = DecimalCalculator.multiply(maxFee.subtract(minFee).doubleValue(), progress);
                    Double totalFeePrice = DecimalCalculator.divide(share, max);
                    BigDecimal decimal = new BigDecimal(totalFeePrice.doubleValue());
                    gasPrice = minFee.add(decimal.toBigInteger());
                }
                // Sends the fee request for the new gasPrice.
                refreshFeePrice();
            }
        });
    }

    private void refreshFeePrice() {
        // Uses the current gasLimit, so a token fee is computed with the token limit.
        miningFee = EthWalletService.feeInEther(gasPrice.doubleValue(), gasLimit.doubleValue());
        Disposable disposable = ApiClient.getInstance().createService(WalletApi.class)
                .getCoinPrice("ETH", miningFee)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showMiningFee, PaymentActivity::logPriceError);

        disposables.add(disposable);
    }

    private static void logPriceError(Throwable error) {
        Logger.e(error, error.getMessage());
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (disposables != null) {
            // clear cancels the pending work but leaves the composite usable for subscriptions
            // made after the screen returns.
            disposables.clear();
        }
    }

    private WalletEntity loadWallet() {
        // Reads sendAddress at call time, so selectWallet must set the field before calling
        // loadCoinAsset.
        return walletRepository.getWalletByAddress(sendAddress);
    }

    @OnClick(R.id.tv_select_wallet)
    public void selectWallet() {
        // The list is null until the repository query finishes, and for token entry.
        if (wallets == null || wallets.isEmpty()) {
            ToastUtils.showToast(this, R.string.create_or_import_a_wallet);
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_bottom_sheet, null);
        view.findViewById(R.id.iv_close).setOnClickListener(closeView -> dialog.dismiss());
        ((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.select_wallet));
        RecyclerView recyclerView = view.findViewById(R.id.rv_wallets);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        com.zhy.adapter.recyclerview.CommonAdapter<SelectWalletVo> adapter = new com.zhy.adapter.recyclerview.CommonAdapter<SelectWalletVo>(this, R.layout.item_select_wallet, wallets) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, SelectWalletVo vo, int position) {
                TextView content = holder.getView(R.id.tv_content);
                content.setText(vo.getName());
                content.setSelected(vo.isSelected());
                content.setEnabled(!vo.isLocked());
                holder.setVisible(R.id.iv_selected, vo.isSelected());
                holder.setVisible(R.id.tv_locked, vo.isLocked());
            }
        };
        adapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the same list the adapter displays. Locked wallets stay
                // visible but cannot be chosen.
                SelectWalletVo vo = wallets.get(position);
                if (vo.isLocked()) {
                    ToastUtils.showToast(PaymentActivity.this, vo.getName() + " is locked");
                    return;
                }
                // The fields are updated before the asset request because loadCoinAsset reads
                // them. For BTC, resolveSendAddress sets btcAddress again from the stored wallet.
                sendAddress = vo.getAddress();
                btcAddress = vo.getBtcAddress();
                Disposable disposable = loadCoinAsset()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::onAssetSubscribed)
                        .doFinally(this::onAssetFinished)
                        .subscribe(result -> onAssetLoaded(vo, dialog, result), this::onAssetError);
                disposables.add(disposable);
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            private void onAssetSubscribed(Disposable disposable) {
                PaymentActivity.this.showLoading();
            }

            private void onAssetFinished() {
                PaymentActivity.this.hideLoading();
            }

            // Marks the chosen wallet and shows its address once its asset has loaded
            private void onAssetLoaded(SelectWalletVo vo, BottomSheetDialog dialog, Result<CoinAsset> result) {
                // On a non-zero code the dialog stays open and the previous selection marks
                // remain.
                if (result.code != 0) {
                    ToastUtils.showToast(PaymentActivity.this, R.string.failure);
                    return;
                }
                coinAsset = result.data;
                // Clears every mark first so only one wallet shows as selected the next time the
                // sheet opens.
                for (SelectWalletVo wallet : wallets) {
                    wallet.setSelected(false);
                }
                vo.setSelected(true);
                // The displayed sender matches the chain: the BTC address for BTC, the account
                // address for everything else.
                if (symbol.equals("BTC")) {
                    mTvSendAddress.setText(vo.getBtcAddress());
                } else {
                    mTvSendAddress.setText(vo.getAddress());
                }
                dialog.dismiss();
            }

            private void onAssetError(Throwable error) {
                error.printStackTrace();
                ToastUtils.showToast(PaymentActivity.this, R.string.failure);
            }
        });
        recyclerView.setAdapter(adapter);
        dialog.setContentView(view);
        dialog.show();
    }

}
