/*
 * Shows a coin's detail screen: a pull-to-refresh list of coins under a header of price and 24h
 * figures for the selected coin. initData wires the adapter to the shared coins list and calls
 * autoRefresh, whose onRefresh runs loadCoins. The network result arrives on the main thread and
 * passes through onResultLoaded to showCoins, which refills the list and calls showCoinDetail.
 * Tapping a row also calls showCoinDetail and swaps that coin into the head of the list. The
 * "coin_show" intent extra is used both as the title and as the request key.
 */
package com.soldebex.wallets.features.markets;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.MarketApi;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.CommonUtils;
import com.soldebex.wallets.util.PrefsHelper;
import com.soldebex.wallets.dto.Coin;
import com.soldebex.wallets.dto.NumberUtil;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.exceptions.PhpThrowable;
import com.soldebex.wallets.features.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CoinDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_the_last_price)
    TextView tvTheLastPrice;
    @BindView(R.id.tv_top_index)
    TextView tvTopIndex;
    @BindView(R.id.tv_left_index)
    TextView tvLeftIndex;
    @BindView(R.id.tv_right_index)
    TextView tvRightIndex;
    @BindView(R.id.tv_value_content)
    TextView tvValueContent;
    @BindView(R.id.tv_rankings_of_market_value_content)
    TextView tvRankingsOfMarketValueContent;
    @BindView(R.id.tv_highest_price_24h_content)
    TextView tvHighestPrice24hContent;
    @BindView(R.id.tv_lowest_price_24h_content)
    TextView tvLowestPrice24hContent;
    @BindView(R.id.tv_trading_volume_24h_content)
    TextView tvTradingVolume24hContent;
    @BindView(R.id.tv_total_supply_content)
    TextView tvTotalSupplyContent;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_cny_price)
    TextView mTvCnyPrice;
    @BindView(R.id.tv_title)
    TextView mTvTtitle;


    /**
     * Given the coins list in initData; the code changes coins in place and then calls
     * notifyDataSetChanged rather than handing the adapter a new list.
     */
    private CoinDetailAdapter coinAdapter;
    private List<Coin> coins = new ArrayList<>();
    /**
     * Holds the latest request subscription so onDestroy can dispose it; each loadCoins call
     * replaces it.
     */
    private Disposable disposable;

    /**
     * Casts the untyped payload to a coin list and, since a response carries the whole list, marks
     * load-more as having no more data after each load.
     */
    private void onResultLoaded(Result result) {
        List<Coin> data = (List<Coin>) result.getData();
        showCoins(data);
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Index 0 of this.coins is a header entry mirroring the shown coin, and real rows start at 1.
     * For a response [A, B] the list becomes [A, A, B], with A marked as the line-chart type in
     * both slots since they hold the same object.
     */
    private void showCoins(List<Coin> coins) {
        // An empty response returns early, leaving the current rows, the header details and the
        // refresh indicator unchanged.
        if (coins.size() == 0) {
            return;
        }
        showCoinDetail(coins.get(0));

        this.coins.clear();
        this.coins.addAll(coins);

        coins.get(0).setType(Coin.TYPE_LINE_CHART);
        //将第一个数据重复一次放在列表头部
        this.coins.add(0, this.coins.get(0));

        coinAdapter.notifyDataSetChanged();

        // Ends the pull-to-refresh animation only after a non-empty result has been applied.
        mSmartRefreshLayout.finishRefresh();
    }

    private void loadCoins() {
        // With a null or empty name no request is made; otherwise network work runs on the io
        // scheduler and results come back on the main thread, which the view updates in both
        // callbacks need.
        String coinName = getIntent().getStringExtra("coin_show");
        if (!TextUtils.isEmpty(coinName)) {
            disposable = ApiClient.getInstance().createService(MarketApi.class)
                    .getMarketExchange(coinName)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                                CoinDetailActivity.this.onResultLoaded(result);
                            },
                            new PhpThrowable() {
                                @Override
                                public void onError(Throwable e) {
                                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                    );
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_coin_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTtitle.setText(getIntent().getStringExtra("coin_show"));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Marks load-more as exhausted from the start, since each response carries the whole list.
        mSmartRefreshLayout.setNoMoreData(true);
        coinAdapter = new CoinDetailAdapter(this, coins);
        coinAdapter.setOnCoinClickListener(new CoinDetailAdapter.OnCoinClickListener() {
            @Override
            public void onCoinClick(Coin coin) {
                // Shows the clicked coin and replaces the header entry at index 0 with it, keeping
                // the header row in step with the panel; for example [A, A, B, C] becomes [C, A,
                // B, C] after clicking C.
                showCoinDetail(coin);
                coins.remove(0);

                coins.add(0, coin);
                coinAdapter.notifyDataSetChanged();
            }
        });

        recyclerview.setAdapter(coinAdapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every pull, and the autoRefresh call below, reloads the whole list and clears
                // the adapter's selection.
                loadCoins();
                coinAdapter.resetSelection();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        // Triggers the first load through onRefresh, so loading starts only after the adapter and
        // listener above are in place.
        mSmartRefreshLayout.autoRefresh();
    }


    /**
     * The stored language picks the currency order: "zh" shows the yuan price first (e.g. "¥7.2"
     * then "($1.0)") and "en" the dollar price first. Any other value leaves both price views and
     * the 24h high and low views as they were.
     */
    void showCoinDetail(Coin coin) {
        switch (PrefsHelper.getLanguage()) {
            case "zh":
                tvTopIndex.setText("¥" + coin.getCnyprice());
                mTvCnyPrice.setText("($" + coin.getUsdprice() + ")");
                break;
            case "en":
                tvTopIndex.setText("$" + coin.getUsdprice());
                mTvCnyPrice.setText("(¥" + coin.getCnyprice() + ")");
                break;
        }
        tvValueContent.setText("" + coin.getSupply_value());
        tvRankingsOfMarketValueContent.setText(coin.getRanking());
        switch (PrefsHelper.getLanguage()) {
            case "zh":
                tvHighestPrice24hContent.setText("¥" + coin.getHigh_price());
                tvLowestPrice24hContent.setText("¥" + coin.getLow_price());
                break;
            case "en":
                tvHighestPrice24hContent.setText("$" + coin.getHigh_price());
                tvLowestPrice24hContent.setText("$" + coin.getLow_price());
                break;
        }
        tvTradingVolume24hContent.setText(coin.getCurrent_vol());
        double turnoverRate = 0;
        try {
            // A missing or unparseable turnover rate keeps the value at 0; a parsed value is
            // scaled by 100, so "0.05" becomes 5.0 before the division below.
            turnoverRate = 100.0 * Double.parseDouble(coin.getTurnover_rate());
        } catch (Exception e) {
        }
        tvTotalSupplyContent.setText(NumberUtil.divide(1.0, turnoverRate, 2) + "%");

        // The raw 24h degree gets a percent sign, e.g. "3.1" gives "3.1%".
        String right = coin.get_$24h_degree() + "%";
        tvRightIndex.setText(right);

        String left = NumberUtil.divide(1.0, Double.parseDouble(coin.get_$24h_change_val()), 2);
        // Stores a symbol code and the displayed value on both index views as tags under
        // R.id.symbol and R.id.value.
        tvRightIndex.setTag(R.id.symbol, 4);
        tvRightIndex.setTag(R.id.value, coin.get_$24h_degree());

        tvLeftIndex.setTag(R.id.symbol, 5);
        tvLeftIndex.setTag(R.id.value, left);


        // Runs after all texts are set, passing the 24h degree with the two index views and the
        // two price views.
        CommonUtils.applyChangeColor(false, coin.get_$24h_degree(),
                tvLeftIndex,
                tvRightIndex,
                tvTopIndex,
                mTvCnyPrice);
    }


    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the pending request keeps a late response from reaching the views of a
        // destroyed screen.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
