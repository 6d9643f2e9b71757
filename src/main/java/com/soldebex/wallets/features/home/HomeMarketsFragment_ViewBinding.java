/*
 * Connects HomeMarketsFragment's text views to the inflated layout and routes their clicks to the
 * fragment's handlers. The constructor looks up each view in the source tree, casts it into the
 * matching fragment field, keeps its own reference, and attaches a click listener. Views are
 * grouped so every view in a row calls the same handler: the ddci views call ddci(), the eth views
 * call ethGlobal(), the btc views call btcGlobal(), and each recommend row's four views call
 * recommendOne, recommendTwo or recommendThree. unbind reverses this once by clearing the
 * fragment's fields and detaching every listener, and a second call throws.
 */
package com.soldebex.wallets.features.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

/**
 * One instance binds one target to one view tree and cannot be reused after unbind, because target
 * then stays null.
 */
public class HomeMarketsFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind; a null here is how unbind detects
     * that it has already run.
     */
    private HomeMarketsFragment target;

    /**
     * Each of these fields holds the exact view a listener was attached to, so unbind can detach
     * it without going through the target's fields, which it has already nulled by then. There is
     * one per clickable view, 21 in all; the line view has none because it gets no listener.
     */
    private View tvDdciView;
    private View tvDdciPriceView;
    private View tvDdciRateView;
    private View tvEthGlobalView;
    private View tvEthGlobalPriceView;
    /**
     * Spelled Eht to match the target field and the layout id it pairs with, so renaming one of
     * the three means renaming all of them.
     */
    private View tvEhtGlobalRateView;
    private View tvBtcGlobalView;
    private View tvBtcGlobalPriceView;
    private View tvBtcGlobalRateView;
    private View tvRecommendOneView;
    private View tvRecommendOnePriceView;
    private View tvRecommendOneRateView;
    private View tvRecommendTwoView;
    private View tvRecommendTwoPriceView;
    private View tvRecommendTwoRateView;
    private View tvRecommendThreeView;
    private View tvRecommendThreePriceView;
    private View tvRecommendThreeRateView;
    private View tvRecommendOneExchangeView;
    private View tvRecommendTwoExchangeView;
    private View tvRecommendThreeExchangeView;

    /**
     * Expects source to be the root of a layout containing every id used below. findRequiredView
     * throws IllegalStateException naming the given field and method if an id is missing, and
     * castView throws if the view is not a TextView. A layout change that drops or retypes one of
     * these views therefore fails at bind time rather than later.
     */
    public HomeMarketsFragment_ViewBinding(final HomeMarketsFragment target, View source) {
        this.target = target;

        // Reused for every lookup; each value is copied into its own field before the next lookup
        // overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_ddci, "field 'tvDdci' and method 'ddci'");
        target.tvDdci = Utils.castView(view, R.id.tv_ddci, "field 'tvDdci'", TextView.class);
        tvDdciView = view;
        // Butter Knife's DebouncingOnClickListener shares one enabled flag across all its
        // instances and re-enables it by posting to the main thread. A fast double tap on any
        // bound view therefore runs a handler once. The anonymous class captures target, which is
        // why unbind removes these listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ddci();
            }
        });
        // The price and rate views of the ddci row lead to the same handler as the name view, so
        // tapping anywhere in the row behaves the same.
        view = Utils.findRequiredView(source, R.id.tv_ddci_price, "field 'tvDdciPrice' and method 'ddci'");
        target.tvDdciPrice = Utils.castView(view, R.id.tv_ddci_price, "field 'tvDdciPrice'", TextView.class);
        tvDdciPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ddci();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ddci_rate, "field 'tvDdciRate' and method 'ddci'");
        target.tvDdciRate = Utils.castView(view, R.id.tv_ddci_rate, "field 'tvDdciRate'", TextView.class);
        tvDdciRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ddci();
            }
        });
        // Same pattern for the eth row: all three views call ethGlobal().
        view = Utils.findRequiredView(source, R.id.tv_eth_global, "field 'tvEthGlobal' and method 'ethGlobal'");
        target.tvEthGlobal = Utils.castView(view, R.id.tv_eth_global, "field 'tvEthGlobal'", TextView.class);
        tvEthGlobalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ethGlobal();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_eth_global_price, "field 'tvEthGlobalPrice' and method 'ethGlobal'");
        target.tvEthGlobalPrice = Utils.castView(view, R.id.tv_eth_global_price, "field 'tvEthGlobalPrice'", TextView.class);
        tvEthGlobalPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ethGlobal();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_eht_global_rate, "field 'tvEhtGlobalRate' and method 'ethGlobal'");
        target.tvEhtGlobalRate = Utils.castView(view, R.id.tv_eht_global_rate, "field 'tvEhtGlobalRate'", TextView.class);
        tvEhtGlobalRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ethGlobal();
            }
        });
        // In the btc row, the name, price and rate views all call btcGlobal().
        view = Utils.findRequiredView(source, R.id.tv_btc_global, "field 'tvBtcGlobal' and method 'btcGlobal'");
        target.tvBtcGlobal = Utils.castView(view, R.id.tv_btc_global, "field 'tvBtcGlobal'", TextView.class);
        tvBtcGlobalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btcGlobal();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btc_global_price, "field 'tvBtcGlobalPrice' and method 'btcGlobal'");
        target.tvBtcGlobalPrice = Utils.castView(view, R.id.tv_btc_global_price, "field 'tvBtcGlobalPrice'", TextView.class);
        tvBtcGlobalPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btcGlobal();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btc_global_rate, "field 'tvBtcGlobalRate' and method 'btcGlobal'");
        target.tvBtcGlobalRate = Utils.castView(view, R.id.tv_btc_global_rate, "field 'tvBtcGlobalRate'", TextView.class);
        tvBtcGlobalRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btcGlobal();
            }
        });
        // line is only looked up and stored as a plain View, with no cast and no listener. It
        // needs no View field here, and unbind only nulls it on the target.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        // In each recommend row, the name, price and rate views call that row's handler. The
        // exchange name views bound further down join the same handlers, giving four views per
        // row.
        view = Utils.findRequiredView(source, R.id.tv_recommend_one, "field 'tvRecommendOne' and method 'recommendOne'");
        target.tvRecommendOne = Utils.castView(view, R.id.tv_recommend_one, "field 'tvRecommendOne'", TextView.class);
        tvRecommendOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recommendOne();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recommend_one_price, "field 'tvRecommendOnePrice' and method 'recommendOne'");
        target.tvRecommendOnePrice = Utils.castView(view, R.id.tv_recommend_one_price, "field 'tvRecommendOnePrice'", TextView.class);
        tvRecommendOnePriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recommendOne();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recommend_one_rate, "field 'tvRecommendOneRate' and method 'recommendOne'");
        target.tvRecommendOneRate = Utils.castView(view, R.id.tv_recommend_one_rate, "field 'tvRecommendOneRate'", TextView.class);
        tvRecommendOneRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recommendOne();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recommend_two, "field 'tvRecommendTwo' and method 'recommendTwo'");
        target.tvRecommendTwo = Utils.castView(view, R.id.tv_recommend_two, "field 'tvRecommendTwo'", TextView.class);
        tvRecommendTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recommendTwo();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recommend_two_price, "field 'tvRecommendTwoPrice' and method 'recommendTwo'");
        target.tvRecommendTwoPrice = Utils.castView(view, R.id.tv_recommend_two_price, "field 'tvRecommendTwoPrice'", TextView.class);
        tvRecommendTwoPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recommendTwo();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recommend_two_rate, "field 'tvRecommendTwoRate' and method 'recommendTwo'");
        target.tvRecommendTwoRate = Utils.castView(view, R.id.tv_recommend_two_rate, "field 'tvRecommendTwoRate'", TextView.class);
        tvRecommendTwoRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recommendTwo();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recommend_three, "field 'tvRecommendThree' and method 'recommendThree'");
        target.tvRecommendThree = Utils.castView(view, R.id.tv_recommend_three, "field 'tvRecommendThree'", TextView.class);
        tvRecommendThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recommendThree();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recommend_three_price, "field 'tvRecommendThreePrice' and method 'recommendThree'");
        target.tvRecommendThreePrice = Utils.castView(view, R.id.tv_recommend_three_price, "field 'tvRecommendThreePrice'", TextView.class);
        tvRecommendThreePriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recommendThree();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recommend_three_rate, "field 'tvRecommendThreeRate' and method 'recommendThree'");
        target.tvRecommendThreeRate = Utils.castView(view, R.id.tv_recommend_three_rate, "field 'tvRecommendThreeRate'", TextView.class);
        tvRecommendThreeRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recommendThree();
            }
        });
        // The exchange name views come last but belong to rows one to three. Their target fields
        // end in Exchangename while the local fields here end in ExchangeView.
        view = Utils.findRequiredView(source, R.id.tv_recommend_one_exchangename, "field 'tvRecommendOneExchangename' and method 'recommendOne'");
        target.tvRecommendOneExchangename = Utils.castView(view, R.id.tv_recommend_one_exchangename, "field 'tvRecommendOneExchangename'", TextView.class);
        tvRecommendOneExchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recommendOne();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recommend_two_exchangename, "field 'tvRecommendTwoExchangename' and method 'recommendTwo'");
        target.tvRecommendTwoExchangename = Utils.castView(view, R.id.tv_recommend_two_exchangename, "field 'tvRecommendTwoExchangename'", TextView.class);
        tvRecommendTwoExchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recommendTwo();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recommend_three_exchangename, "field 'tvRecommendThreeExchangename' and method 'recommendThree'");
        target.tvRecommendThreeExchangename = Utils.castView(view, R.id.tv_recommend_three_exchangename, "field 'tvRecommendThreeExchangename'", TextView.class);
        tvRecommendThreeExchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recommendThree();
            }
        });
    }

    /**
     * Clears this.target first so a second unbind throws instead of running on nulled fields.
     * After that, the View fields only need to still be set when setOnClickListener(null) is
     * called on them.
     */
    @Override
    public void unbind() {
        HomeMarketsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all 22 bound fields on the fragment, the line view included, so it holds no views
        // after its view tree is released. Any fragment code that reads them after unbind sees
        // null.
        target.tvDdci = null;
        target.tvDdciPrice = null;
        target.tvDdciRate = null;
        target.tvEthGlobal = null;
        target.tvEthGlobalPrice = null;
        target.tvEhtGlobalRate = null;
        target.tvBtcGlobal = null;
        target.tvBtcGlobalPrice = null;
        target.tvBtcGlobalRate = null;
        target.line = null;
        target.tvRecommendOne = null;
        target.tvRecommendOnePrice = null;
        target.tvRecommendOneRate = null;
        target.tvRecommendTwo = null;
        target.tvRecommendTwoPrice = null;
        target.tvRecommendTwoRate = null;
        target.tvRecommendThree = null;
        target.tvRecommendThreePrice = null;
        target.tvRecommendThreeRate = null;
        target.tvRecommendOneExchangename = null;
        target.tvRecommendTwoExchangename = null;
        target.tvRecommendThreeExchangename = null;

        // Removing each listener drops the view's reference to the anonymous listener and, through
        // it, to the fragment; each View field is then nulled as well.
        tvDdciView.setOnClickListener(null);
        tvDdciView = null;
        tvDdciPriceView.setOnClickListener(null);
        tvDdciPriceView = null;
        tvDdciRateView.setOnClickListener(null);
        tvDdciRateView = null;
        tvEthGlobalView.setOnClickListener(null);
        tvEthGlobalView = null;
        tvEthGlobalPriceView.setOnClickListener(null);
        tvEthGlobalPriceView = null;
        tvEhtGlobalRateView.setOnClickListener(null);
        tvEhtGlobalRateView = null;
        tvBtcGlobalView.setOnClickListener(null);
        tvBtcGlobalView = null;
        tvBtcGlobalPriceView.setOnClickListener(null);
        tvBtcGlobalPriceView = null;
        tvBtcGlobalRateView.setOnClickListener(null);
        tvBtcGlobalRateView = null;
        tvRecommendOneView.setOnClickListener(null);
        tvRecommendOneView = null;
        tvRecommendOnePriceView.setOnClickListener(null);
        tvRecommendOnePriceView = null;
        tvRecommendOneRateView.setOnClickListener(null);
        tvRecommendOneRateView = null;
        tvRecommendTwoView.setOnClickListener(null);
        tvRecommendTwoView = null;
        tvRecommendTwoPriceView.setOnClickListener(null);
        tvRecommendTwoPriceView = null;
        tvRecommendTwoRateView.setOnClickListener(null);
        tvRecommendTwoRateView = null;
        tvRecommendThreeView.setOnClickListener(null);
        tvRecommendThreeView = null;
        tvRecommendThreePriceView.setOnClickListener(null);
        tvRecommendThreePriceView = null;
        tvRecommendThreeRateView.setOnClickListener(null);
        tvRecommendThreeRateView = null;
        tvRecommendOneExchangeView.setOnClickListener(null);
        tvRecommendOneExchangeView = null;
        tvRecommendTwoExchangeView.setOnClickListener(null);
        tvRecommendTwoExchangeView = null;
        tvRecommendThreeExchangeView.setOnClickListener(null);
        tvRecommendThreeExchangeView = null;
    }
}
