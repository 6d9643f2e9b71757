/*
 * Feeds the markets screen's RecyclerView from one list of DigiccyRecommend items, where each
 * item's type picks one of four row layouts. The rows are a word-index header with three index
 * cards, a panel of three navigation links, a transaction-premium panel that holds a variable
 * number of inflated rows, and a coin recommendation row. getItemViewType reads the type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * holder and passes the item's data to a bind method for that type. Currency symbols and rise/fall
 * colours follow PrefsHelper's language and market-colour settings, and taps start other
 * activities.
 */
package com.soldebex.wallets.features.markets;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.util.CommonUtils;
import com.soldebex.wallets.util.PrefsHelper;
import com.soldebex.wallets.dto.DigiccyRecommend;
import com.soldebex.wallets.dto.NumberUtil;
import com.soldebex.wallets.dto.TransactionPremium;
import com.soldebex.wallets.dto.WordIndex;

import java.util.List;

public class MarketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate premium rows and to start activities from the bind methods.
     */
    private Context context;
    /**
     * Held by reference and never changed by the adapter, so any code that changes the list must
     * call the adapter's notify methods. A null list counts as empty.
     */
    private List<DigiccyRecommend> items;

    public MarketsAdapter(Context context, List<DigiccyRecommend> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when viewType matches none of the four cases, so every type an item can
        // report needs a case here.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case DigiccyRecommend.TYPE_WORD_INDEX:
                // Passing parent with attachToRoot false lets the row take its layout params from
                // parent without adding it yet, because RecyclerView attaches the view itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_markets_word_index, parent, false);
                viewHolder = new WordIndexViewHolder(view);
                break;
            case DigiccyRecommend.TYPE_EXCHANGE_ANNOUNCEMENT:
                View announcementView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_markets_exchange_announcement, parent, false);
                viewHolder = new ExchangeAnnouncementViewHolder(announcementView);
                break;
            case DigiccyRecommend.TYPE_TRANSACTION_PREMIUM:
                View transactionPremium = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_transaction_premium, parent, false);
                viewHolder = new TransactionPremiumViewHolder(transactionPremium);
                break;
            case DigiccyRecommend.TYPE_DIGICCY_RECOMMEND:
                View digiccyRecommend = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_digiccy_recoomend, parent, false);
                viewHolder = new DigiccyRecommendViewHolder(digiccyRecommend);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type picks the layout, so getType must return one of the DigiccyRecommend
        // constants handled in onCreateViewHolder.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, and RecyclerView only asks about positions below this count,
        // so the other methods can read items without a null check.
        return items == null ? 0 : items.size();
    }

    /**
     * Holds three index cards: the first, second and third entries of an item's word list fill the
     * unprefixed, Eth and Btc fields, in that order.
     */
    static class WordIndexViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_ddci_title)
        TextView tvDdciTitle;
        @BindView(R.id.tv_ddic_usd)
        TextView tvDdicUsd;
        @BindView(R.id.tv_ddic_cny)
        TextView tvDdicCny;
        @BindView(R.id.tv_ddic_rate)
        TextView tvDdicRate;
        @BindView(R.id.ll_ddci)
        LinearLayout llDdci;

        @BindView(R.id.tv_eth_ddci_title)
        TextView tvEthDdciTitle;
        @BindView(R.id.tv_eth_ddic_usd)
        TextView tvEthDdicUsd;
        @BindView(R.id.tv_eth_ddic_cny)
        TextView tvEthDdicCny;
        @BindView(R.id.tv_eth_ddic_rate)
        TextView tvEthDdicRate;
        @BindView(R.id.ll_capital_flow)
        LinearLayout llEthDdic;

        @BindView(R.id.tv_btc_ddci_title)
        TextView tvBtcDdciTitle;
        @BindView(R.id.tv_btc_ddic_usd)
        TextView tvBtcDdicUsd;
        @BindView(R.id.tv_btc_ddic_cny)
        TextView tvBtcDdicCny;
        @BindView(R.id.tv_btc_ddic_rate)
        TextView tvBtcDdicRate;
        @BindView(R.id.ll_exchanges_ranking)
        LinearLayout llBtcDdic;

        public WordIndexViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields and throws if the inflated layout lacks
            // any of them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has no bound fields, because bind only attaches the three click handlers below.
     * onBindViewHolder has no case for this type, so the row shows only what its layout contains.
     */
    static class ExchangeAnnouncementViewHolder extends RecyclerView.ViewHolder {

        public ExchangeAnnouncementViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.ll_announcement)
        void announcement() {
            // Starts from itemView's context, unlike the adapter's other links, which use the
            // context passed to the constructor.
            Intent intent = new Intent(itemView.getContext(), ExchangeAnnouncementActivity.class);
            itemView.getContext().startActivity(intent);
        }

        @OnClick(R.id.ll_capital_flow)
        void capitalFlow() {
            Intent intent = new Intent(itemView.getContext(), CapitalFlowActivity.class);
            itemView.getContext().startActivity(intent);
        }

        @OnClick(R.id.ll_exchanges_ranking)
        void exchangesRanking() {
            Intent intent = new Intent(itemView.getContext(), ExChangesRankingActivity.class);
            itemView.getContext().startActivity(intent);
        }
    }

    /**
     * tvTitle, line and coins are bound but never written by this adapter; only llCoinlist is
     * refilled on each bind.
     */
    static class TransactionPremiumViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.coins)
        TextView coins;
        @BindView(R.id.ll_coinlist)
        LinearLayout llCoinlist;

        public TransactionPremiumViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * cons is a header area that is shown only on the first recommendation in a run; see
     * bindDigiccyRecommend.
     */
    static class DigiccyRecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_rate)
        TextView tvRate;
        @BindView(R.id.tv_exchange)
        TextView tvExchange;
        @BindView(R.id.tv_coin)
        TextView tvCoin;
        @BindView(R.id.cons)
        ConstraintLayout cons;

        public DigiccyRecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the type again and relies on RecyclerView passing the holder it created for
        // that same type, which is why the casts hold. Announcement rows need no data and match no
        // case.
        switch (getItemViewType(position)) {
            case DigiccyRecommend.TYPE_WORD_INDEX:
                WordIndexViewHolder wordIndexViewHolder = (WordIndexViewHolder) holder;
                List<WordIndex> wordIndices = items.get(position).getWords();
                bindWordIndex(wordIndices, wordIndexViewHolder);
                break;
            case DigiccyRecommend.TYPE_TRANSACTION_PREMIUM:
                TransactionPremiumViewHolder transactionPremiumViewHolder = (TransactionPremiumViewHolder) holder;
                List<TransactionPremium> transactionPremiums = items.get(position).getTransactionPremiums();
                bindTransactionPremiums(transactionPremiums, transactionPremiumViewHolder);
                break;
            case DigiccyRecommend.TYPE_DIGICCY_RECOMMEND:
                DigiccyRecommendViewHolder digiccyRecommendViewHolder = (DigiccyRecommendViewHolder) holder;
                DigiccyRecommend digiccyRecommend = items.get(position);
                // Reads the item before this one, so a recommendation row must never be at
                // position 0. The previous item decides whether the header is shown.
                DigiccyRecommend previousRecommend = items.get(position - 1);
                bindDigiccyRecommend(digiccyRecommend, previousRecommend, digiccyRecommendViewHolder);
                break;
        }
    }

    /**
     * 适配币币推荐列表
     *
     * @param digiccyRecommend  列表数据
     * @param previousRecommend 前一项数据
     * @param holder 列表viewHolder
     */
    private void bindDigiccyRecommend(DigiccyRecommend digiccyRecommend, DigiccyRecommend previousRecommend, DigiccyRecommendViewHolder holder) {
        // The header area is visible on the first recommendation after a row of another type and
        // gone on later ones. For example, the types word index, announcement, recommend,
        // recommend give VISIBLE at position 2 and GONE at 3. Both branches set the visibility
        // because recycled holders would otherwise keep their last value.
        if (previousRecommend.getType() != DigiccyRecommend.TYPE_DIGICCY_RECOMMEND) {
            holder.cons.setVisibility(View.VISIBLE);
        } else {
            holder.cons.setVisibility(View.GONE);
        }
        holder.tvCoin.setText(digiccyRecommend.getPair_name());
        holder.tvExchange.setText(digiccyRecommend.getExch_name());
        // Only "en" and "zh" set the price; for any other language the TextView keeps the text it
        // last showed. Double.parseDouble throws NumberFormatException on non-numeric text and
        // NullPointerException on null.
        switch (PrefsHelper.getLanguage()) {
            case "en":
                holder.tvPrice.setText("$" + NumberUtil.getPrice(Double.parseDouble(digiccyRecommend.getUsdprice())));
                break;
            case "zh":
                holder.tvPrice.setText("¥" + NumberUtil.getPrice(Double.parseDouble(digiccyRecommend.getCnyprice())));
                break;
        }
        // The tags under R.id.value and R.id.symbol keep the raw change and the fixed value 4 on
        // the view itself, where code that holds only the TextView can read them back.
        holder.tvRate.setTag(R.id.value, digiccyRecommend.get_$24h_degree());
        holder.tvRate.setTag(R.id.symbol, 4);
        CommonUtils.applyChangeColor(true, digiccyRecommend.get_$24h_degree(),holder.tvRate);
        // The lambda captures this item, and the listener is replaced on every bind, so a recycled
        // row opens the coin it currently shows.
        holder.itemView.setOnClickListener(view -> openCoinDetail(digiccyRecommend, view));


    }

    /**
     * Passes only the item's coin_show value to CoinDetailActivity, under the key "coin_show".
     */
    private void openCoinDetail(DigiccyRecommend digiccyRecommend, View view) {
        Intent intent = new Intent(context, CoinDetailActivity.class);
        intent.putExtra("coin_show", digiccyRecommend.getCoin_show());
        context.startActivity(intent);
    }

    /**
     * 适配交易溢价
     *
     * @param transactionPremiums        交易溢价列表数据
     * @param transactionPremiumViewHold
     */
    private void bindTransactionPremiums(List<TransactionPremium> transactionPremiums, TransactionPremiumViewHolder transactionPremiumViewHold) {
        // Removes the rows from an earlier bind first; otherwise a recycled holder would show its
        // old rows followed by the new ones.
        if(transactionPremiumViewHold.llCoinlist.getChildCount()>0){
            transactionPremiumViewHold.llCoinlist.removeAllViews();
        }
        for (int i = 0; i < transactionPremiums.size(); i++) {
            TransactionPremium premium = transactionPremiums.get(i);
            // Inflated with a null parent, so the layout attributes on the XML root are not
            // applied, and addView gives the row the container's default layout params.
            View transactionPremiumView = LayoutInflater.from(context).inflate(R.layout.adapter_transaction_premium_item, null);
            TextView tvCoin = transactionPremiumView.findViewById(R.id.tv_coins);
            TextView tvOffMakretPrice = transactionPremiumView.findViewById(R.id.tv_off_market_price);
            TextView tvPriceRate = transactionPremiumView.findViewById(R.id.tv_preminm_rate);
            tvCoin.setText(premium.getCoin());
            // Defaults to the yuan sign, so a language other than "en" or "zh" still shows a
            // symbol. For example, language "en" with an otc price of "7.1" gives "$7.1".
            String symbol = "¥";
            switch (PrefsHelper.getLanguage()) {
                case "en":
                    symbol = "$";
                    break;
                case "zh":
                    symbol = "¥";
                    break;
            }
            tvOffMakretPrice.setText(symbol + transactionPremiums.get(i).getOtc_price());
            // The premium rate is shown as returned, with no sign or percent added.
            tvPriceRate.setText(premium.getPremium_rate());
            transactionPremiumViewHold.llCoinlist.addView(transactionPremiumView);

        }
    }

    /**
     * 适配数字货币指数
     *
     * @param indices              数字货币指数数据
     * @param wordIndexViewHolder viewholder
     */
    private void bindWordIndex(List<WordIndex> indices, WordIndexViewHolder wordIndexViewHolder) {
        // Requires at least two entries: the first and second are read unconditionally, and the
        // third only when it exists.
        wordIndexViewHolder.tvDdciTitle.setText(indices.get(0).getWorld_name());
        wordIndexViewHolder.tvDdicUsd.setText(indices.get(0).getCnyprice());
        wordIndexViewHolder.tvDdicCny.setText(indices.get(0).getUsdprice());
        wordIndexViewHolder.tvDdicRate.setText(indices.get(0).getDegree()+"%");
        // The market colour setting decides which direction is red. For example, under
        // "Red_up_and_green_down" a degree of "2.5" parses to 2.5 > 0, so the card turns red and
        // reads "+2.5%"; "-1.2" turns it green and keeps "-1.2%"; "0" makes it gray. Any other
        // setting leaves the background from the previous bind, and Float.parseFloat throws on a
        // non-numeric degree.
        switch (PrefsHelper.getMarketColor()) {
            case "Red_up_and_green_down"://红色涨
                if (Float.parseFloat(indices.get(0).getDegree()) < 0) {
                    wordIndexViewHolder.llDdci.setBackgroundResource(R.drawable.sp_word_index_green);
                } else if (Float.parseFloat(indices.get(0).getDegree()) > 0) {
                    wordIndexViewHolder.llDdci.setBackgroundResource(R.drawable.sp_word_index_red);
                    wordIndexViewHolder.tvDdicRate.setText("+" + indices.get(0).getDegree()+"%");
                    wordIndexViewHolder.tvDdicCny.setText("+" + indices.get(0).getUsdprice());
                } else {
                    wordIndexViewHolder.llDdci.setBackgroundResource(R.drawable.sp_word_index_gray);
                }
                break;
            case "Red_down_and_green_up":
                if (Float.parseFloat(indices.get(0).getDegree()) > 0) {
                    wordIndexViewHolder.llDdci.setBackgroundResource(R.drawable.sp_word_index_green);
                    wordIndexViewHolder.tvDdicRate.setText("+" + indices.get(0).getDegree()+"%");
                    wordIndexViewHolder.tvDdicCny.setText("+" + indices.get(0).getUsdprice());
                } else if (Float.parseFloat(indices.get(0).getDegree()) < 0) {
                    wordIndexViewHolder.llDdci.setBackgroundResource(R.drawable.sp_word_index_red);
                } else {
                    wordIndexViewHolder.llDdci.setBackgroundResource(R.drawable.sp_word_index_gray);
                }
                break;
        }
        // Set on every bind; the first card always opens DdciActivity, whatever its data.
        wordIndexViewHolder.llDdci.setOnClickListener(l -> openDdciActivity(l));
        // The title is coin_show followed directly by world_name, and openEthGlobalIndex reads
        // this label back at tap time to use as the activity title.
        wordIndexViewHolder.tvEthDdciTitle.setText(indices.get(1).getCoin_show() + indices.get(1).getWorld_name());
        // In "en" the Usd label gets the dollar price and the Cny label the yuan price; in "zh"
        // the two are swapped. Any other language leaves both labels untouched.
        switch (PrefsHelper.getLanguage()) {
            case "en":
                wordIndexViewHolder.tvEthDdicUsd.setText("$" + indices.get(1).getUsdprice());
                wordIndexViewHolder.tvEthDdicCny.setText("¥" + indices.get(1).getCnyprice());
                break;
            case "zh":
                wordIndexViewHolder.tvEthDdicCny.setText("$" + indices.get(1).getUsdprice());
                wordIndexViewHolder.tvEthDdicUsd.setText("¥" + indices.get(1).getCnyprice());
                break;
        }
        wordIndexViewHolder.tvEthDdicRate.setText(indices.get(1).getDegree()+"%");
        // Same colour rule as the first card, but only the rate text gains a "+"; the price labels
        // keep their currency prefix.
        switch (PrefsHelper.getMarketColor()) {
            case "Red_up_and_green_down":
                if (Float.parseFloat(indices.get(1).getDegree()) < 0) {
                    wordIndexViewHolder.llEthDdic.setBackgroundResource(R.drawable.sp_word_index_green);
                } else if (Float.parseFloat(indices.get(1).getDegree()) > 0) {
                    wordIndexViewHolder.llEthDdic.setBackgroundResource(R.drawable.sp_word_index_red);
                    wordIndexViewHolder.tvEthDdicRate.setText("+" + indices.get(1).getDegree()+"%");
                } else {
                    wordIndexViewHolder.llEthDdic.setBackgroundResource(R.drawable.sp_word_index_gray);
                }
                break;
            case "Red_down_and_green_up":
                if (Float.parseFloat(indices.get(1).getDegree()) > 0) {
                    wordIndexViewHolder.llEthDdic.setBackgroundResource(R.drawable.sp_word_index_green);
                    wordIndexViewHolder.tvEthDdicRate.setText("+" + indices.get(1).getDegree()+"%");
                } else if (Float.parseFloat(indices.get(1).getDegree()) < 0) {
                    wordIndexViewHolder.llEthDdic.setBackgroundResource(R.drawable.sp_word_index_red);
                } else {
                    wordIndexViewHolder.llEthDdic.setBackgroundResource(R.drawable.sp_word_index_gray);
                }
                break;
        }
        wordIndexViewHolder.llEthDdic.setOnClickListener(l -> openEthGlobalIndex(wordIndexViewHolder, indices, l));
        // The third card is filled only when a third entry exists. With exactly two entries, its
        // views and click listener keep whatever an earlier bind left.
        if (indices.size() > 2) {
            wordIndexViewHolder.tvBtcDdciTitle.setText(indices.get(2).getCoin_show() + indices.get(2).getWorld_name());
            switch (PrefsHelper.getLanguage()) {
                case "en":
                    wordIndexViewHolder.tvBtcDdicUsd.setText("$" + indices.get(2).getUsdprice());
                    wordIndexViewHolder.tvBtcDdicCny.setText("¥" + indices.get(2).getCnyprice());
                    break;
                case "zh":
                    wordIndexViewHolder.tvBtcDdicCny.setText("$" + indices.get(2).getUsdprice());
                    wordIndexViewHolder.tvBtcDdicUsd.setText("¥" + indices.get(2).getCnyprice());
                    break;
            }
            wordIndexViewHolder.tvBtcDdicRate.setText(indices.get(2).getDegree()+"%");
            String degree = indices.get(2).getDegree();
            switch (PrefsHelper.getMarketColor()) {
                case "Red_up_and_green_down":
                    if (Float.parseFloat(degree) < 0) {
                        wordIndexViewHolder.llBtcDdic.setBackgroundResource(R.drawable.sp_word_index_green);
                    } else if (Float.parseFloat(degree) > 0) {
                        wordIndexViewHolder.llBtcDdic.setBackgroundResource(R.drawable.sp_word_index_red);
                        wordIndexViewHolder.tvBtcDdicRate.setText("+" + indices.get(2).getDegree()+"%");
                    } else {
                        wordIndexViewHolder.llBtcDdic.setBackgroundResource(R.drawable.sp_word_index_gray);
                    }
                    break;
                case "Red_down_and_green_up":
                    if (Float.parseFloat(degree) > 0) {
                        wordIndexViewHolder.tvBtcDdicRate.setText("+" + indices.get(2).getDegree()+"%");
                        wordIndexViewHolder.llBtcDdic.setBackgroundResource(R.drawable.sp_word_index_green);
                    } else if (Float.parseFloat(degree) < 0) {
                        wordIndexViewHolder.llBtcDdic.setBackgroundResource(R.drawable.sp_word_index_red);
                    } else {
                        wordIndexViewHolder.llBtcDdic.setBackgroundResource(R.drawable.sp_word_index_gray);
                    }
                    break;
            }
            wordIndexViewHolder.llBtcDdic.setOnClickListener(view -> openBtcGlobalIndex(wordIndexViewHolder, indices, view));
        }
    }

    private void openDdciActivity(View view) {
        Intent intent = new Intent(context, DdciActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends the second card's displayed title and the second entry's coin_show to
     * GlobalIndexActivity. wordIndices is the list captured at bind time, so it must still hold at
     * least two entries when the card is tapped.
     */
    private void openEthGlobalIndex(WordIndexViewHolder wordIndexViewHolder, List<WordIndex> wordIndices, View view) {
        Intent intent = new Intent(context, GlobalIndexActivity.class);
        intent.putExtra("title", wordIndexViewHolder.tvEthDdciTitle.getText().toString());
        intent.putExtra("coin_show", wordIndices.get(1).getCoin_show());
        context.startActivity(intent);
    }

    /**
     * Same as openEthGlobalIndex but for the third card and entry, so the list needs three
     * entries; the listener is set only when it has them.
     */
    private void openBtcGlobalIndex(WordIndexViewHolder wordIndexViewHolder, List<WordIndex> wordIndices, View view) {
        Intent intent = new Intent(context, GlobalIndexActivity.class);
        intent.putExtra("title", wordIndexViewHolder.tvBtcDdciTitle.getText().toString());
        intent.putExtra("coin_show", wordIndices.get(2).getCoin_show());
        context.startActivity(intent);
    }
}
