/*
 * Shows a list of WordIndex entries as RecyclerView rows. onCreateViewHolder inflates a row and
 * wraps it in a ViewHolder whose four text fields ButterKnife fills, and onBindViewHolder fills
 * those fields from the entry at the position. The order of the two prices follows the saved app
 * language. The change value is stored as tags on the rate view before
 * CommonUtils.applyChangeColor colours both price views and the rate.
 */
package com.soldebex.wallets.features.markets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldebex.wallets.R;
import com.soldebex.wallets.util.CommonUtils;
import com.soldebex.wallets.util.PrefsHelper;
import com.soldebex.wallets.dto.WordIndex;

import java.util.List;

public class GlobalIndexAdapter extends RecyclerView.Adapter {
    private List<WordIndex> indexes;
    private Context context;
    public GlobalIndexAdapter(List<WordIndex> indexes,Context context) {
        this.indexes = indexes;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The constructor keeps the caller's list reference, so the count reflects later changes
        // to that list once the adapter is notified.
        return indexes.size();
    }

    public ViewHolder newViewHolder(final ViewGroup parent,
                                               final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_globa_index, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(final ViewHolder holder,
                                       final int position) {
        final WordIndex index = indexes.get(position);
        holder.chineseIndex.setText( index.getCoin_show() + index.getWorld_name());
        // The first price shown follows the app language
        String language = PrefsHelper.getLanguage();
        // With a language other than "zh" or "en", neither price view is set, so a recycled row
        // keeps the prices it showed before.
        switch (language) {
            case "zh":
                holder.cnyPrice.setText("¥" + index.getCnyprice());
                holder.usdPrice.setText("$" + index.getUsdprice());
                break;
            case "en":
                holder.cnyPrice.setText("$" + index.getUsdprice());
                holder.usdPrice.setText("¥" + index.getCnyprice());
                break;
        }
        String degree = index.getDegree();
        double doubleRate = 0.0;
        // An empty or null degree is tagged as "0" and passes 0.0 on; any other text must parse as
        // a double, or parseDouble throws NumberFormatException.
        if (TextUtils.isEmpty(index.getDegree())) {
            degree = "0";
        } else {
            doubleRate = Double.parseDouble(degree);
        }
        holder.mRate.setTag(R.id.symbol, 4);
        // The tag holds the degree text as received (or "0"), not the parsed number.
        holder.mRate.setTag(R.id.value, degree);
        // The change is passed as the parsed number turned back into text, e.g. degree "1.50"
        // becomes "1.5" and an empty degree becomes "0.0".
        CommonUtils.applyChangeColor(true, String.valueOf(doubleRate), holder.cnyPrice, holder.usdPrice, holder.mRate);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }


    /**
     * The fields are package-private because the ButterKnife binding class writes them directly;
     * ButterKnife.bind in the constructor fills them from the row view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chineseIndex)
        TextView chineseIndex;
        @BindView(R.id.cnyPrice)
        TextView cnyPrice;
        @BindView(R.id.usdPrice)
        TextView usdPrice;
        @BindView(R.id.rate)
        TextView mRate;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
