/*
 * Fills the rows of the exchange ranking list from a list of ExchangeRanking entries.
 * onCreateViewHolder inflates a row and the ViewHolder binds its views through ButterKnife.
 * onBindViewHolder then styles the rank views by position and shows the header views only on the
 * first row. It also writes the exchange name, a language-dependent turnover and the 1-based rank.
 */
package com.soldebex.wallets.features.markets;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldebex.wallets.R;
import com.soldebex.wallets.dto.ExchangeRanking;
import com.soldebex.wallets.util.PrefsHelper;

import java.util.List;

/**
 * Ranking list of exchanges. Rows 0 to 2 show the rank on a coloured badge (rankBadge). Later rows
 * show it as plain grey text (rankText).
 */
public class ExChangesRankingAdapter extends RecyclerView.Adapter {
    private List<ExchangeRanking> rankings;
    private Context mContext;

    public ExChangesRankingAdapter(List<ExchangeRanking> rankings, Context mContext) {
        this.rankings = rankings;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return rankings == null? 0 : rankings.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        // Rows are recycled, so the three header views are hidden first and only position 0 turns
        // them back on; without this reset, a reused first row would keep them visible lower in
        // the list.
        holder.mVLine.setVisibility(View.GONE);
        holder.mTvExchange.setVisibility(View.GONE);
        holder.mTvTurnoevrIn24Hours.setVisibility(View.GONE);
        if (position == 0) {
            holder.mVLine.setVisibility(View.VISIBLE);
            holder.mTvExchange.setVisibility(View.VISIBLE);
            holder.mTvTurnoevrIn24Hours.setVisibility(View.VISIBLE);
            holder.rankBadge.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_99fd8a25));
            holder.rankBadge.setTextSize(10);
            holder.rankText.setVisibility(View.GONE);
            holder.rankBadge.setVisibility(View.VISIBLE);
            holder.rankBadge.setTextColor(Color.WHITE);
        } else if (position == 1) {
            holder.rankBadge.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_ccfd8a25));
            holder.rankBadge.setTextSize(10);
            holder.rankText.setVisibility(View.GONE);
            holder.rankBadge.setVisibility(View.VISIBLE);
            holder.rankBadge.setTextColor(Color.WHITE);
        } else if (position == 2) {
            holder.rankBadge.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_80fd8a25));
            holder.rankBadge.setVisibility(View.VISIBLE);
            holder.rankBadge.setTextSize(10);
            holder.rankBadge.setTextColor(Color.WHITE);
            holder.rankText.setVisibility(View.GONE);
        } else {
            // From position 3 on, the badge is hidden with INVISIBLE rather than GONE, so it keeps
            // its layout space while rankText shows the number in grey.
            holder.rankText.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
            holder.rankBadge.setVisibility(View.INVISIBLE);
            holder.rankText.setVisibility(View.VISIBLE);
            holder.rankText.setTextSize(14);
            holder.rankText.setTextColor(ContextCompat.getColor(mContext, R.color.c_999));
        }
        holder.mTvExchangeName.setText(rankings.get(position).getExch_name());
        // The price text depends on the stored language: "en" shows the USD turnover with a "$"
        // prefix, and "zh" shows the other turnover value as returned.
        String lang = PrefsHelper.getLanguage();
        switch(lang){
            case "en":
                holder.mTvPrice.setText("$"+rankings.get(position).getUsd_current_turnover());
                break;
            case "zh":
                holder.mTvPrice.setText(rankings.get(position).getCurrent_turnover());
                break;
        }


        // The addition runs before the string concatenation, so position 0 gives "1" and position
        // 4 gives "5". Both views get the number; the branches above decide which one is visible.
        holder.rankBadge.setText(position + 1 + "");
        holder.rankText.setText(position + 1 + "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_pair, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_price)
        TextView mTvPrice;

        @BindView(R.id.tv_number)
        TextView rankBadge;

        @BindView(R.id.tv_number2)
        TextView rankText;

        @BindView(R.id.tv_exchange_name)
        TextView mTvExchangeName;

        @BindView(R.id.tv_exchange)
        TextView mTvExchange;

        @BindView(R.id.tv_turnover_in_24_hours)
        TextView mTvTurnoevrIn24Hours;

        @BindView(R.id.v_line)
        View mVLine;

        /**
         * Binding happens once per inflated row; onBindViewHolder later only reassigns content and
         * styling.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
