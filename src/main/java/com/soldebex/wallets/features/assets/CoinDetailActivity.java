/*
 * Screen for one coin of one wallet. It shows the coin's balance in crypto and fiat, lets the user
 * mask both, and pages through its transactions with pull-to-refresh and load-more. initData reads
 * the address and coin from the intent and shows the coin's carried amounts or, when opened after
 * a payment, fetches fresh ones. It then loads the wallet on an IO thread to learn its BTC address
 * before the first page of records is requested. Requests run on RxJava IO threads and report on
 * the main thread; all are held in one CompositeDisposable that is cleared in onStop.
 */
package com.soldebex.wallets.features.assets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.WalletApi;
import com.soldebex.wallets.dto.AddressRequestBody;
import com.soldebex.wallets.dto.CoinAsset;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.TxAllRecordDto;
import com.soldebex.wallets.dto.WalletDetailDto;
import com.soldebex.wallets.exceptions.ApiException;
import com.soldebex.wallets.features.BaseActivity;
import com.soldebex.wallets.features.payment.PaymentActivity;
import com.soldebex.wallets.features.receipt.ReceiptActivity;
import com.soldebex.wallets.features.transaction.TxRecordAdapter;
import com.soldebex.wallets.features.transaction.TxRecordDetailActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;
import com.soldebex.wallets.util.PrefsHelper;
import com.soldebex.wallets.vo.TxRecordVo;
import com.soldebex.wallets.widget.LoadingView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 资产-币种详情
 */
public class CoinDetailActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_legal_tender)
    TextView mTvLegalTender;

    @BindView(R.id.tv_total_assets)
    TextView mTvTotalAssets;

    @BindView(R.id.tv_currency_name)
    TextView mTvCurrencyName;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_hide_show)
    ImageView mIvHideShow;

    @BindView(R.id.loading_view)
    LoadingView mLoadingView;

    /**
     * This is the same list instance the adapter displays, so it is changed in place and the
     * adapter is then notified.
     */
    private ArrayList<TxRecordVo> records = new ArrayList<>();
    private TxRecordAdapter transactionAdapter;

    /**
     * Shows up to eight decimals with no trailing zeros, so 1.5 stays "1.5". The fiat format
     * always shows two decimals, so 12.3 becomes "12.30".
     */
    private DecimalFormat cryptoFormat = new DecimalFormat("#.########");
    private DecimalFormat fiatFormat = new DecimalFormat("0.00");

    private String btcAddress;
    private String address;
    private String symbol;
    private String contractAddress;
    private WalletDetailDto.CoinDto coin;
    /**
     * Shown until a value is parsed from the coin. updateAmountText keeps the previous text
     * whenever the coin's value is empty.
     */
    private String cryptoAmount = "0";
    private String fiatAmount = "0.00";

    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Counts loaded pages, not records: it starts at 0 and goes up by one per successful page.
     */
    private int pageOffset = 0;
    private WalletRepository walletRepository = new WalletRepository();

    /**
     * coin must be non-null, since initData reads its symbol straight away. When fromPayment is
     * true, the screen refetches the amounts instead of using the ones carried in coin.
     */
    public static void start(Context context, String address, WalletDetailDto.CoinDto coin, boolean fromPayment) {
        Intent intent = new Intent(context, CoinDetailActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("coin", coin);
        intent.putExtra("fromPayment", fromPayment);
        context.startActivity(intent);
    }

    private void onReloadClick(View view) {
        reloadRecords();
    }

    private SingleSource<Result<CoinAsset>> requestCoinAsset(String walletAddress) {
        // ETH and BTC are looked up by symbol; any other token is looked up by its contract
        // address.
        String coinId = symbol.equals("ETH") || symbol.equals("BTC") ? symbol : contractAddress;
        return ApiClient.getInstance().createService(WalletApi.class)
                .getCoinAsset(walletAddress, coinId);
    }

    /**
     * Run in doOnSuccess so that a non-zero code becomes an ApiException and reaches
     * onRecordsFailed instead of onRecordsLoaded.
     */
    private static void checkResult(Result result) {
        if (result.code != 0) {
            throw new ApiException(result.code, "result.code != 0");
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadRecords(false);
    }

    private void loadRecords(final boolean refresh) {
        AddressRequestBody body = new AddressRequestBody();
        // BTC records are queried with the wallet's BTC address, which is only known after
        // onWalletLoaded, so the first load waits for the wallet.
        body.setAddress(symbol.equals("BTC") ? btcAddress : address);
        body.setSymbol(symbol);
        body.setOffset(String.valueOf(pageOffset));
        // After two loaded pages, pageOffset is 2, so the next request sends offset "2" with limit
        // "10".
        body.setLimit(String.valueOf(10));
        Disposable disposable = ApiClient.getInstance().createService(WalletApi.class)
                .queryTransactions(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(CoinDetailActivity::checkResult)
                .subscribe(result -> onRecordsLoaded(refresh, result),
                        throwable -> onRecordsFailed(refresh, throwable));
        disposables.add(disposable);
    }

    private void onRecordsLoaded(boolean refresh, Result<TxAllRecordDto> result) {
        mLoadingView.loadSuccess();
        pageOffset++;
        TxAllRecordDto data = result.getData();
        List<TxAllRecordDto.ListBean> list = data.getList();
        ArrayList<TxRecordVo> arrayList = new ArrayList<>();
        for (TxAllRecordDto.ListBean bean : list) {
            arrayList.add(bean.transform());
        }
        // New rows are appended; reloadRecords clears the list first, so a refresh replaces the
        // list instead of growing it.
        records.addAll(arrayList);
        transactionAdapter.notifyDataSetChanged();
        // Once the list holds the server's total, load-more is switched off. With a total of 23,
        // pages of 10, 10 and 3 bring the size to 23, and finishLoadMoreWithNoMoreData is called.
        int total = data.getPage().getTotal();
        if (refresh) {
            if (records.size() < total) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (records.size() < total) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

    }

    private void onRecordsFailed(boolean refresh, Throwable throwable) {
        mLoadingView.loadFailed();
        Logger.e(throwable, throwable.getMessage());
        // Ends whichever indicator the request started with, so the refresh or load-more spinner
        // does not keep running.
        if (refresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    private void onAssetsLoaded(final Result<CoinAsset> result) {
        // A failed or empty answer leaves the current amounts on screen.
        if (result.code != 0) return;
        if (result.data == null) return;
        final String usd = result.data.getUsd();
        final String btc = result.data.getBtc();
        // The fresh values are written into coin so that updateAmountText formats them the same
        // way as the values from the intent.
        coin.setUsd(usd);
        coin.setBtc(btc);
        updateAmountText();
    }

    private void onWalletLoaded(WalletEntity wallet) {
        this.btcAddress = wallet.getBtcAddress();
        reloadRecords();
    }

    private String resolveAddress(WalletEntity wallet) {
        return symbol.equals("BTC") ? wallet.getBtcAddress() : address;
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        reloadRecords();
    }

    private void loadAssets() {
        // Loads the wallet on an IO thread, picks the BTC address or the given address, then asks
        // the server for this coin's asset. A null wallet makes fromCallable fail, and that error
        // is only printed.
        Disposable disposable = Single.fromCallable(this::loadWallet)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(this::resolveAddress)
                .flatMap(this::requestCoinAsset)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onAssetsLoaded,
                        Throwable::printStackTrace);
        disposables.add(disposable);
    }

    private void reloadRecords() {
        // The offset is reset and the list cleared before the request, so the reply becomes page
        // one.
        this.pageOffset = 0;
        records.clear();
        loadRecords(true);
    }

    private void initRecyclerView() {
        transactionAdapter = new TxRecordAdapter(CoinDetailActivity.this, R.layout.item_transaction_record, records);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(CoinDetailActivity.this));
        mRecyclerView.setAdapter(transactionAdapter);
        transactionAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // position indexes records directly, because the adapter shows that same list.
                TxRecordVo txRecordVo = records.get(position);
                TxRecordDetailActivity.start(CoinDetailActivity.this, txRecordVo.getTxHash());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }


    private void updateAmountText() {
        mTvCurrencyName.setText(symbol);

        String btc = coin.getBtc();
        String usd = coin.getUsd();
        if (!TextUtils.isEmpty(btc)) {
            // A non-numeric value makes parseDouble throw out of this method.
            double v = Double.parseDouble(btc);
            cryptoAmount = cryptoFormat.format(v);
        }
        if (!TextUtils.isEmpty(usd)) {
            double v = Double.parseDouble(usd);
            fiatAmount = fiatFormat.format(v);
        }
        // Always routes through the masking check, so a hidden balance stays hidden when new
        // amounts arrive.
        updateBalanceVisibility();
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_hide_show)
    public void switchShown(View view) {
        view.setSelected(!view.isSelected());
        updateBalanceVisibility();
    }

    private void updateBalanceVisibility() {
        boolean selected = mIvHideShow.isSelected();
        // The choice is saved on every update, and initData restores it the next time this screen
        // opens.
        PrefsHelper.setCoinAssetHidden(selected);
        if (selected) {
            mTvTotalAssets.setText("********");
            mTvLegalTender.setText("***");
        } else {
            mTvTotalAssets.setText(cryptoAmount);
            mTvLegalTender.setText(fiatAmount);
        }
    }

    private WalletEntity loadWallet() {
        return walletRepository.getWalletByAddress(address);
    }

    //  payment
    @OnClick(R.id.tv_send)
    public void go2PaymentPage() {
        PaymentActivity.startForToken(CoinDetailActivity.this, address, symbol, contractAddress);
    }

    //  receipt
    @OnClick(R.id.tv_receipt)
    public void go2ReceiptPage() {
        ReceiptActivity.startWithAddress(CoinDetailActivity.this, address, symbol);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coin;
    }

    @Override
    public void initData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent == null) return;
        // Extras are read from getIntent rather than from the bundle argument.
        boolean fromPayment = intent.getBooleanExtra("fromPayment", false);
        this.address = intent.getStringExtra("address");
        this.coin = intent.getParcelableExtra("coin");
        // Throws if the coin extra is missing.
        this.symbol = coin.getSymbol();
        this.contractAddress = coin.getContractAddress();
        // set hide icon status
        mIvHideShow.setSelected(PrefsHelper.isCoinAssetHidden());
        // After a payment the carried amounts may be out of date, so fresh ones are fetched;
        // otherwise the coin's own values are shown at once.
        if (fromPayment) {
            loadAssets();
        } else {
            updateAmountText();
        }

        // 加载交易记录
        initRecyclerView();
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mLoadingView.setReloadClickListener(this::onReloadClick);

        // The first page of records is requested from onWalletLoaded, once the BTC address is
        // known.
        Disposable disposable = Single.fromCallable(this::loadWallet)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onWalletLoaded, Throwable::printStackTrace);
        disposables.add(disposable);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initData reads getIntent, so the new intent must be set before initData runs again.
        setIntent(intent);
        initData(intent.getExtras());
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (disposables != null) {
            // clear cancels pending requests but, unlike dispose, lets later requests be added to
            // the same container.
            disposables.clear();
        }
    }
}
