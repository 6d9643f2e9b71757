/*
 * Displays a home markets panel with three index rows and three recommended trading pairs, and
 * polls the market API every five seconds while the fragment is visible to the user.
 * setUserVisibleHint starts the polling interval when the fragment becomes visible and clears the
 * shared CompositeDisposable when it is hidden; onPause clears it too. Each tick, and each
 * refresh() call, runs loadIndexes and loadRecommends. Their results arrive on the main thread in
 * showIndexes and showRecommends, which copy the data into the indexes and recommends lists. The
 * click handlers later read those lists to build the Intents that open detail screens.
 */
package com.soldebex.wallets.features.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.MarketApi;
import com.soldebex.wallets.dto.DigiccyRecommend;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.WordIndex;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.features.markets.CoinDetailActivity;
import com.soldebex.wallets.features.markets.DdciActivity;
import com.soldebex.wallets.features.markets.GlobalIndexActivity;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.CommonUtils;
import com.soldebex.wallets.util.PrefsHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Views are injected by ButterKnife from R.layout.fragment_home_markets, so every bound id must
 * exist in that layout. Slot 0 of the indexes list feeds the DDCI row, slot 1 the ETH row and slot
 * 2 the BTC row, and the recommendation slots follow the same order.
 */
public class HomeMarketsFragment extends BaseFragment {

    @BindView(R.id.tv_ddci)
    TextView tvDdci;
    @BindView(R.id.tv_ddci_price)
    TextView tvDdciPrice;
    @BindView(R.id.tv_ddci_rate)
    TextView tvDdciRate;
    @BindView(R.id.tv_eth_global)
    TextView tvEthGlobal;
    @BindView(R.id.tv_eth_global_price)
    TextView tvEthGlobalPrice;
    @BindView(R.id.tv_eht_global_rate)
    TextView tvEhtGlobalRate;
    @BindView(R.id.tv_btc_global)
    TextView tvBtcGlobal;
    @BindView(R.id.tv_btc_global_price)
    TextView tvBtcGlobalPrice;
    @BindView(R.id.tv_btc_global_rate)
    TextView tvBtcGlobalRate;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_recommend_one)
    TextView tvRecommendOne;
    @BindView(R.id.tv_recommend_one_exchangename)
    TextView tvRecommendOneExchangename;
    @BindView(R.id.tv_recommend_one_price)
    TextView tvRecommendOnePrice;
    @BindView(R.id.tv_recommend_one_rate)
    TextView tvRecommendOneRate;
    @BindView(R.id.tv_recommend_two)
    TextView tvRecommendTwo;
    @BindView(R.id.tv_recommend_two_exchangename)
    TextView tvRecommendTwoExchangename;
    @BindView(R.id.tv_recommend_two_price)
    TextView tvRecommendTwoPrice;
    @BindView(R.id.tv_recommend_two_rate)
    TextView tvRecommendTwoRate;
    @BindView(R.id.tv_recommend_three)
    TextView tvRecommendThree;
    @BindView(R.id.tv_recommend_three_exchangename)
    TextView tvRecommendThreeExchangename;
    @BindView(R.id.tv_recommend_three_price)
    TextView tvRecommendThreePrice;
    @BindView(R.id.tv_recommend_three_rate)
    TextView tvRecommendThreeRate;

    /**
     * Holds the last index list received, so the click handlers can read it after rendering; it
     * starts empty, so taps before the first response open nothing.
     */
    private List<WordIndex> indexes = new ArrayList<>();

    /**
     * Holds the last recommendation list received; the recommendation click handlers check its
     * size before indexing into it.
     */
    private List<DigiccyRecommend> recommends = new ArrayList<>();

    /**
     * Tracks the polling interval and every request it starts; clear() disposes them all and
     * leaves the container reusable for the next visible period.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();


    /**
     * Requires at least three entries, because slots 0 to 2 are read without a size check. Slot 0
     * shows its CNY price with no currency sign, while slots 1 and 2 choose the currency by the
     * app language.
     */
    private void showIndexes(Result<List<WordIndex>> result) {

        List<WordIndex> data = result.getData();
        indexes.clear();
        indexes.addAll(data);

        tvDdci.setText(data.get(0).getWorld_name());
        tvDdciPrice.setText(data.get(0).getCnyprice());
        // The degree and the constant 4 are stored as view tags under R.id.value and R.id.symbol,
        // and applyChangeColor also receives the same degree with the rate and price views.
        tvDdciRate.setTag(R.id.value, data.get(0).getDegree());
        tvDdciRate.setTag(R.id.symbol, 4);
        CommonUtils.applyChangeColor(true, data.get(0).getDegree(), tvDdciRate, tvDdciPrice);

        tvEthGlobal.setText(data.get(1).getCoin_show() + data.get(1).getWorld_name());
        // Only "zh" and "en" are handled: "zh" shows ¥ with the CNY price and "en" shows $ with
        // the USD price, and any other language leaves the price text unchanged.
        switch (PrefsHelper.getLanguage()) {
            case "zh":
                tvEthGlobalPrice.setText("\u00a5" + data.get(1).getCnyprice());
                break;
            case "en":
                tvEthGlobalPrice.setText("$" + data.get(1).getUsdprice());
                break;
        }
        tvEhtGlobalRate.setTag(R.id.value, data.get(1).getDegree());
        tvEhtGlobalRate.setTag(R.id.symbol, 4);
        CommonUtils.applyChangeColor(true, data.get(1).getDegree(), tvEhtGlobalRate, tvEthGlobalPrice);

        tvBtcGlobal.setText(data.get(2).getCoin_show() + data.get(2).getWorld_name());


        switch (PrefsHelper.getLanguage()) {
            case "zh":
                tvBtcGlobalPrice.setText("\u00a5" + data.get(2).getCnyprice());
                break;
            case "en":
                tvBtcGlobalPrice.setText("$" + data.get(2).getUsdprice());
                break;
        }
        tvBtcGlobalRate.setTag(R.id.value, data.get(2).getDegree());
        tvBtcGlobalRate.setTag(R.id.symbol, 4);
        CommonUtils.applyChangeColor(true, data.get(2).getDegree(), tvBtcGlobalRate, tvBtcGlobalPrice);
    }

    /**
     * The body is empty, so a failed index request keeps the last rendered values, and the
     * separate interval subscription keeps polling.
     */
    private static void onIndexError(Throwable throwable) {

    }


    /**
     * Needs at least three recommendations, because slots 0, 1 and 2 are read directly; each row
     * shows the pair name, the exchange name, a language-dependent price and the 24-hour change.
     */
    private void showRecommends(Result<List<DigiccyRecommend>> result) {

        recommends.clear();
        recommends.addAll(result.getData());

        tvRecommendOne.setText(result.getData().get(0).getPair_name());
        tvRecommendOneExchangename.setText(result.getData().get(0).getExch_name());
        switch (PrefsHelper.getLanguage()) {
            case "zh":
                tvRecommendOnePrice.setText("\u00a5" + result.getData().get(0).getCnyprice());
                break;
            case "en":
                tvRecommendOnePrice.setText("$" + result.getData().get(0).getUsdprice());
                break;
        }
        tvRecommendOneRate.setTag(R.id.value, result.getData().get(0).get_$24h_degree());
        tvRecommendOneRate.setTag(R.id.symbol, 4);
        CommonUtils.applyChangeColor(true, result.getData().get(0).get_$24h_degree(), tvRecommendOneRate, tvRecommendOnePrice);


        tvRecommendTwo.setText(result.getData().get(1).getPair_name());
        tvRecommendTwoExchangename.setText(result.getData().get(1).getExch_name());
        switch (PrefsHelper.getLanguage()) {
            case "zh":
                tvRecommendTwoPrice.setText("\u00a5" + result.getData().get(1).getCnyprice());

                break;
            case "en":
                tvRecommendTwoPrice.setText("$" + result.getData().get(1).getUsdprice());

                break;
        }
        tvRecommendTwoRate.setTag(R.id.value, result.getData().get(1).get_$24h_degree());
        tvRecommendTwoRate.setTag(R.id.symbol, 4);
        CommonUtils.applyChangeColor(true, result.getData().get(1).get_$24h_degree(), tvRecommendTwoRate, tvRecommendTwoPrice);


        tvRecommendThree.setText(result.getData().get(2).getPair_name());
        tvRecommendThreeExchangename.setText(result.getData().get(2).getExch_name());
        switch (PrefsHelper.getLanguage()) {
            case "zh":
                tvRecommendThreePrice.setText("\u00a5" + result.getData().get(2).getCnyprice());

                break;
            case "en":
                tvRecommendThreePrice.setText("$" + result.getData().get(2).getUsdprice());

                break;
        }
        tvRecommendThreeRate.setTag(R.id.value, result.getData().get(2).get_$24h_degree());
        tvRecommendThreeRate.setTag(R.id.symbol, 4);
        CommonUtils.applyChangeColor(true, result.getData().get(2).get_$24h_degree(), tvRecommendThreeRate, tvRecommendThreePrice);
    }

    /**
     * The body is empty, so a failed recommendation request leaves the previous rows on screen and
     * the next tick tries again.
     */
    private static void onRecommendError(Throwable throwable) {

    }

    /**
     * Left empty because data is loaded only by the visibility-driven polling and by refresh().
     */
    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_markets;
    }


    /**
     * Each call with true adds a new interval, and a call with false disposes every interval and
     * request in the composite. The first emission comes after five seconds, so nothing loads
     * right away on becoming visible unless refresh() is called.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (disposables != null) {
                disposables.clear();
            }
        } else {

            // Reload indexes and recommendations every 5 seconds while visible
            io.reactivex.disposables.Disposable subscribe = Observable.interval(5, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        // Each tick starts both requests, and their Disposables are added to the
                        // composite, where they stay until the next clear().
                        @Override
                        public void accept(Long aLong) throws Exception {
                            loadIndexes();
                            loadRecommends();
                        }
                    });
            disposables.add(subscribe);

        }

    }

    /**
     * Clearing on pause stops the interval and any in-flight requests, so no result reaches the
     * views while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Loads once, right away and outside the interval; because these requests go into the same
     * composite, hiding or pausing the fragment cancels them as well.
     */
    public void refresh() {
        loadIndexes();
        loadRecommends();
    }

    /**
     * The "0" argument is passed to getRecommendList unchanged. Subscribing on the io scheduler
     * and observing on the main thread lets showRecommends touch views directly.
     */
    private void loadRecommends() {
        io.reactivex.disposables.Disposable subscribe = ApiClient.getInstance().createService(MarketApi.class)
                .getRecommendList("0")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> showRecommends(result),
                        throwable -> onRecommendError(throwable));
        disposables.add(subscribe);
    }

    /**
     * Same pipeline as loadRecommends, but for the index list; its result replaces the indexes
     * list that ethGlobal and btcGlobal read.
     */
    private void loadIndexes() {
        io.reactivex.disposables.Disposable subscribe = ApiClient.getInstance().createService(MarketApi.class)
                .getWorldIndex()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> showIndexes(result),
                        throwable -> onIndexError(throwable));
        disposables.add(subscribe);
    }

    /**
     * Opens the DDCI screen even if no data has loaded yet, because it reads nothing from the
     * indexes list.
     */
    @OnClick({R.id.tv_ddci, R.id.tv_ddci_price, R.id.tv_ddci_rate})
    void ddci() {
        DdciActivity.start(getContext());
    }

    /**
     * The size check needs at least two entries because slot 1 is read. A tap before the first
     * response does nothing, and the title is built just like the row label in showIndexes.
     */
    @OnClick({R.id.tv_eth_global, R.id.tv_eth_global_price, R.id.tv_eht_global_rate})
    void ethGlobal() {
        if (indexes != null && indexes.size() >= 2) {

            WordIndex wordIndex = indexes.get(1);

            Intent intent = new Intent(getContext(), GlobalIndexActivity.class);
            intent.putExtra("title", wordIndex.getCoin_show() + wordIndex.getWorld_name());
            intent.putExtra("coin_show", wordIndex.getCoin_show());
            startActivity(intent);
        }
    }

    /**
     * Needs at least three entries, for slot 2. It passes the same title and coin_show extras as
     * ethGlobal, so GlobalIndexActivity gets both.
     */
    @OnClick({R.id.tv_btc_global, R.id.tv_btc_global_price, R.id.tv_btc_global_rate})
    void btcGlobal() {
        if (indexes != null && indexes.size() >= 3) {
            WordIndex wordIndex = indexes.get(2);

            Intent intent = new Intent(getContext(), GlobalIndexActivity.class);
            intent.putExtra("title", wordIndex.getCoin_show() + wordIndex.getWorld_name());
            intent.putExtra("coin_show", wordIndex.getCoin_show());

            startActivity(intent);
        }
    }

    /**
     * Opens the coin detail screen for recommendation slot 0, passing only coin_show; tapping
     * before the list has any entries does nothing.
     */
    @OnClick({R.id.tv_recommend_one, R.id.tv_recommend_one_exchangename, R.id.tv_recommend_one_price, R.id.tv_recommend_one_rate})
    void recommendOne() {
        if (recommends != null && recommends.size() >= 1) {
            DigiccyRecommend recommend = recommends.get(0);

            Intent intent = new Intent(getContext(), CoinDetailActivity.class);
            intent.putExtra("coin_show", recommend.getCoin_show());
            startActivity(intent);
        }
    }

    /**
     * Same as recommendOne, but for slot 1, so it needs at least two recommendations.
     */
    @OnClick({R.id.tv_recommend_two, R.id.tv_recommend_two_exchangename, R.id.tv_recommend_two_price, R.id.tv_recommend_two_rate})
    void recommendTwo() {
        if (recommends != null && recommends.size() >= 2) {
            DigiccyRecommend recommend = recommends.get(1);

            Intent intent = new Intent(getContext(), CoinDetailActivity.class);
            intent.putExtra("coin_show", recommend.getCoin_show());
            startActivity(intent);
        }
    }

    /**
     * Same as recommendOne, but for slot 2, so it needs at least three recommendations.
     */
    @OnClick({R.id.tv_recommend_three, R.id.tv_recommend_three_exchangename, R.id.tv_recommend_three_price, R.id.tv_recommend_three_rate})
    void recommendThree() {
        if (recommends != null && recommends.size() >= 3) {
            DigiccyRecommend recommend = recommends.get(2);

            Intent intent = new Intent(getContext(), CoinDetailActivity.class);
            intent.putExtra("coin_show", recommend.getCoin_show());
            startActivity(intent);
        }
    }

}
