/*
 * Connects CoinDetailActivity to its layout: the constructors find each view by id in a source
 * view, cast it and assign it to the activity's field, and route the back button's clicks to
 * onBack. unbind reverses this by nulling the same fields and removing the click listener. It is
 * meant to run once, and the target field doubles as the marker that binding is still active.
 */
package com.soldebex.wallets.features.markets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CoinDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null means the bindings were already released.
     */
    private CoinDetailActivity target;

    /**
     * Kept so unbind can detach the click listener from the back button.
     */
    private View viewIvBack;

    public CoinDetailActivity_ViewBinding(CoinDetailActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public CoinDetailActivity_ViewBinding(final CoinDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, so a layout lacking any of
        // these views fails here rather than later with a null field; the description string goes
        // into that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBack'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener ignores repeat clicks that arrive before it re-enables itself,
        // so rapid taps do not run onBack more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        // The remaining views need no listener, so the combined find-and-cast helper is enough.
        target.tvTheLastPrice = Utils.findRequiredViewAsType(source, R.id.tv_the_last_price, "field 'tvTheLastPrice'", TextView.class);
        target.tvTopIndex = Utils.findRequiredViewAsType(source, R.id.tv_top_index, "field 'tvTopIndex'", TextView.class);
        target.tvLeftIndex = Utils.findRequiredViewAsType(source, R.id.tv_left_index, "field 'tvLeftIndex'", TextView.class);
        target.tvRightIndex = Utils.findRequiredViewAsType(source, R.id.tv_right_index, "field 'tvRightIndex'", TextView.class);
        target.tvValueContent = Utils.findRequiredViewAsType(source, R.id.tv_value_content, "field 'tvValueContent'", TextView.class);
        target.tvRankingsOfMarketValueContent = Utils.findRequiredViewAsType(source, R.id.tv_rankings_of_market_value_content, "field 'tvRankingsOfMarketValueContent'", TextView.class);
        target.tvHighestPrice24hContent = Utils.findRequiredViewAsType(source, R.id.tv_highest_price_24h_content, "field 'tvHighestPrice24hContent'", TextView.class);
        target.tvLowestPrice24hContent = Utils.findRequiredViewAsType(source, R.id.tv_lowest_price_24h_content, "field 'tvLowestPrice24hContent'", TextView.class);
        target.tvTradingVolume24hContent = Utils.findRequiredViewAsType(source, R.id.tv_trading_volume_24h_content, "field 'tvTradingVolume24hContent'", TextView.class);
        target.tvTotalSupplyContent = Utils.findRequiredViewAsType(source, R.id.tv_total_supply_content, "field 'tvTotalSupplyContent'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mTvCnyPrice = Utils.findRequiredViewAsType(source, R.id.tv_cny_price, "field 'mTvCnyPrice'", TextView.class);
        target.mTvTtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTtitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local and clears the field first, so a second unbind fails with the
        // exception rather than nulling the fields again.
        CoinDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTheLastPrice = null;
        target.tvTopIndex = null;
        target.tvLeftIndex = null;
        target.tvRightIndex = null;
        target.tvValueContent = null;
        target.tvRankingsOfMarketValueContent = null;
        target.tvHighestPrice24hContent = null;
        target.tvLowestPrice24hContent = null;
        target.tvTradingVolume24hContent = null;
        target.tvTotalSupplyContent = null;
        target.recyclerview = null;
        target.mSmartRefreshLayout = null;
        target.mTvCnyPrice = null;
        target.mTvTtitle = null;

        // Removing the listener drops the view's reference, held through target, to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
