/*
 * Renders capital-flow rows from the activity's shared list. Every row uses the same layout. Only
 * the first row shows the column header and its divider. Each row shows the logo or a placeholder,
 * the exchange name, a flow amount chosen by app language, and a signed turnover rate.
 */
package com.soldebex.wallets.features.markets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soldebex.wallets.R;
import com.soldebex.wallets.dto.MoneyFlow;
import com.soldebex.wallets.util.PrefsHelper;
import com.soldebex.wallets.util.RatioFormatter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CapitalFlowAdapter extends RecyclerView.Adapter {
    private final int typeHeader = 0;
    private final int typeItem = 1;
    /**
     * This is the same list the activity appends to, and it is not copied.
     */
    private List<MoneyFlow> flows;
    /**
     * Captured in onCreateViewHolder and used by Glide in onBindViewHolder, which always runs
     * after at least one holder has been created.
     */
    private Context context;

    public CapitalFlowAdapter(List<MoneyFlow> flows) {
        this.flows = flows;
    }


    @Override
    public int getItemCount() {
        return flows == null ? 0 : flows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder itemViewHolder = (ViewHolder) holder;
            // Rows are recycled, so both branches must set visibility, or a reused first-row view
            // would keep the header elsewhere.
            if (position == 0) {
                itemViewHolder.line.setVisibility(View.VISIBLE);
                itemViewHolder.headerItem.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.line.setVisibility(View.GONE);
                itemViewHolder.headerItem.setVisibility(View.GONE);
            }
            (TextUtils.isEmpty(flows.get(position).getLogo()) ? Glide.with(context).load(R.drawable.iv_not_found_coin_icon) : Glide.with(context).load(flows.get(position).getLogo())).into(itemViewHolder.itemIcon);
            itemViewHolder.exchange_name.setText(flows.get(position).getExch_name());
            // Flow amount is shown in the currency matching the app language
            switch (PrefsHelper.getLanguage()) {
                case "zh":
                    itemViewHolder.cnyPrice.setText(flows.get(position).getCny_flow());
                    break;
                case "en":
                    itemViewHolder.cnyPrice.setText("$" + flows.get(position).getUsd_flow());
                    break;
            }
            // The turnover rate arrives as text. A missing or non-numeric one (NaN included, which
            // formatRatio can't take) shows as 0, as on the coin detail screen.
            double d_rate = 0;
            try {
                d_rate = Double.parseDouble(flows.get(position).getTurnover_rate());
            } catch (NumberFormatException | NullPointerException e) {
            }
            // Infinity is replaced as well, so only finite values reach formatRatio.
            if (Double.isNaN(d_rate) || Double.isInfinite(d_rate)) d_rate = 0;
            String rate = RatioFormatter.formatRatio(1.0, d_rate, 2);
            // Only positive rates get a leading plus; zero and negatives are shown as formatted.
            if (d_rate > 0)
                itemViewHolder.rate.setText("+" + rate + "%");
            else itemViewHolder.rate.setText(rate + "%");
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Kept for Glide, since the adapter has no context of its own.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.money_flows_item, viewGroup, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_item)
        LinearLayout headerItem;
        @BindView(R.id.exchange_name)
        TextView exchange_name;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.item_icon)
        RoundedImageView itemIcon;
        @BindView(R.id.cny_price)
        TextView cnyPrice;
        @BindView(R.id.rate)
        TextView rate;
        @BindView(R.id.item_line)
        View itemLine;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding goes through the generated CapitalFlowAdapter$ViewHolder_ViewBinding, which
            // fills these fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
