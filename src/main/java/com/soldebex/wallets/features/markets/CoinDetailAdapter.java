/*
 * Feeds a RecyclerView with three kinds of items. Position 0 is a price trend line chart: its data
 * is fetched through MarketApi on an IO thread, then drawn on the main thread. Middle positions
 * are coin rows showing a logo, names, a fiat price picked by the saved language, and a coloured
 * 24h change. The last position is a fixed layout with nothing bound. Row highlighting depends on
 * the shared selectedPosition: the first row bound claims it, a click moves it and notifies the
 * listener, and resetSelection clears it.
 */
package com.soldebex.wallets.features.markets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.soldebex.wallets.R;
import com.soldebex.wallets.api.MarketApi;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.CommonUtils;
import com.soldebex.wallets.util.PrefsHelper;
import com.soldebex.wallets.dto.Coin;
import com.soldebex.wallets.dto.NumberUtil;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.Trend;
import com.soldebex.wallets.widget.ChartMarkerView;
import com.soldebex.wallets.widget.MarketChartValueFormatter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CoinDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Coin> coins;
    /**
     * A value of -1 means no row is chosen. Apart from the first bind, only the click handler and
     * resetSelection change it, and rows show a new value only when they are bound again.
     */
    private int selectedPosition = -1;
    //item 类型
    private static final int ID_EXCHANGE = 0;
    private static final int ID_CONTENT = 1;
    private static final int ID_AICOIN = 2;
    /**
     * This must be set before any row is tapped, or the click handler throws a
     * NullPointerException.
     */
    private OnCoinClickListener listener;

    public CoinDetailAdapter(Context context, List<Coin> coins) {
        this.context = context;
        this.coins = coins;
    }

    @Override
    public int getItemCount() {
        // A null list gives no items. Otherwise there is one slot more than the coins: 3 coins
        // give positions 0 to 3, where 0 is the chart and 3 is the last item.
        return coins == null ? 0 : coins.size() + 1;
    }

    /**
     * The result data is cast without a check to a list of Trend, and the holder must be the chart
     * holder made for position 0.
     */
    private void bindChartResult(RecyclerView.ViewHolder holder, Result result) {
        drawChart((LineChartViewHolder) holder, (List<Trend>) result.getData());
    }

    /**
     * A failed request becomes an empty list, which drawChart returns from at once, so the chart
     * keeps whatever it showed before.
     */
    private void bindChartError(RecyclerView.ViewHolder holder, Throwable e) {
        drawChart((LineChartViewHolder) holder, new ArrayList<>());
    }

    /**
     * The method scans the prices for the lowest and highest, sets the hidden left axis to those
     * bounds widened by 5%, then plots one point per trend. It does nothing for an empty list.
     */
    private void drawChart(LineChartViewHolder holder, List<Trend> list) {
        if (list.size() == 0) return;
        float min = list.get(0).getPrice()/1f;
        float max = 0;
        for(int i=0;i<list.size();i++){
            float y = list.get(i).getPrice()/1f;
            if(y<min)min=y;
            if(y>max)max=y;
        }
        //画出的图两边各一点空隙
        BigDecimal minDecimal = new BigDecimal(min * (double) .95f);
        BigDecimal maxDecimal = new BigDecimal(max * (double) 1.05f);
        // Example: prices from 100 to 200 give 94.99999880... and 209.99999046... because the
        // float factors are not exact. Rounding HALF_UP to two places turns these into 95.00 and
        // 210.00.
        minDecimal = minDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        maxDecimal = maxDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        float axisMin = minDecimal.floatValue();
        float axisMax = maxDecimal.floatValue();
        YAxis yAxis = holder.lineChart.getAxisLeft();
        yAxis.setAxisMinimum(axisMin);
        yAxis.setAxisMaximum(axisMax);
        yAxis.setDrawZeroLine(false);
        // The formatter gets the same list whose indices become the x values below, so label i
        // matches point i.
        holder.lineChart.getXAxis().setValueFormatter(new MarketChartValueFormatter(list));
        ArrayList<Entry> yVals = new ArrayList<>(); //折线图表的数据点集合
        for (int i = 0; i < list.size(); i++) {
            Trend trend = list.get(i);
            // x is the list index, not a time, so points are evenly spaced whatever the gaps
            // between trends.
            Entry entry = new Entry(i, trend.getPrice()*1f/1f);//作为图表显示数据对象存入
            yVals.add(entry);
        }
        LineDataSet set;
        set = new LineDataSet(yVals, "data 1");// 创建一个数据集,并给它一个类型
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(ContextCompat.getColor(context,R.color.c_efc364));
        set.setLineWidth(2f);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawFilled(true);
        set.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.drawable_chart_fill));
        set.setHighLightColor(context.getResources().getColor(R.color.c_efc364));
        set.setHighlightLineWidth(1f);
        set.setDrawHorizontalHighlightIndicator(false);
        float size = 12.0f;
        set.setValueTextSize(size);
        LineData lineData = new LineData(set);// 创建一个数据集的数据对集合，应该在LineChart中是折线图的线对应的数据集合
        // setData replaces any earlier data on a reused holder, and invalidate redraws with the
        // new axis bounds.
        holder.lineChart.setData(lineData);
        holder.lineChart.invalidate();
    }

    private void bindCoinItem(ListViewHolder holder, Coin coin, final int position) {
        RequestManager glide = Glide.with(context);
        RequestBuilder<Drawable> builder;
        // TextUtils.isEmpty also treats null as empty, so a missing logo URL falls back to the
        // bundled drawable.
        if (!TextUtils.isEmpty(coin.getExch_logo())) {
            builder = glide.load(coin.getExch_logo());
        } else {
            builder = glide.load(R.drawable.iv_not_found_coin_icon);
        }
        builder.into(holder.ivIcon);

        holder.tvCoin.setText(coin.getExch_name());
        holder.tvExchange.setText(coin.getPair_name());
        //法币价值
        switch (PrefsHelper.getLanguage()) {
            case "zh":
                holder.tvChange24h.setText(
                        "¥" + NumberUtil.getPrice(Double.parseDouble(coin.getCnyprice()))
                );
                break;
            case "en":
                holder.tvChange24h.setText(
                        "$" + NumberUtil.getPrice(Double.parseDouble(coin.getUsdprice()))
                );
                break;
        }

        // The raw change value and the number 4 are kept as view tags under these ids for any code
        // that reads them. applyChangeColor then styles tvRate from the same value.
        holder.tvRate.setTag(R.id.value, coin.get_$24h_degree());
        holder.tvRate.setTag(R.id.symbol, 4);
        CommonUtils.applyChangeColor(true, coin.get_$24h_degree(), holder.tvRate);

        // With nothing selected, the first row bound takes the selection. Otherwise only the
        // matching position is highlighted and every other row is reset, which matters because
        // holders are recycled.
        if (selectedPosition == -1) {
            selectedPosition = position;
            holder.setSelected(true);
        } else if (selectedPosition != position) {
            holder.setSelected(false);
        } else if (selectedPosition == position) {
            holder.setSelected(true);
        }

        // The handler keeps the position from bind time: a click stores it as selectedPosition and
        // reports coins.get(position).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新选中位置
                selectedPosition = position;
                listener.onCoinClick(coins.get(position));
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ID_EXCHANGE://走势图
                // At position 0 this reads coins.get(0)'s exchange and pair keys. A new request is
                // sent every time this holder is bound, and the result is applied on the main
                // thread to the holder captured here.
                if (coins != null && coins.size() > 0) {
                    ApiClient.getInstance().createService(MarketApi.class)
                            .getTrend(
                                    coins.get(position).getExch_key(),
                                    coins.get(position).getPair_key()
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> bindChartResult(holder, result),
                                    e -> bindChartError(holder, e));
                }
                break;
            case ID_CONTENT:
                bindCoinItem((ListViewHolder) holder, coins.get(position), position);
                break;
            // The last item's layout is static and needs no binding.
            case ID_AICOIN:

                break;
        }
    }

    public void setOnCoinClickListener(OnCoinClickListener listener) {
        this.listener = listener;
    }

    /**
     * Position 0 is checked first, so with an empty non-null list (one item) the only item is the
     * chart, and onBindViewHolder sends no request for it. With one coin there are two items: 0 is
     * the chart and 1 is the last item.
     */
    @Override
    public int getItemViewType(int position) {
        //如果是第一绘制走势图
        if (position == 0) return ID_EXCHANGE;
        if (position == getItemCount() - 1) return ID_AICOIN;
        return ID_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null only for an unknown view type, and getItemViewType returns just
        // the three handled here.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case ID_EXCHANGE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .adapter_coin_detail_linechart, parent, false);
                holder = new LineChartViewHolder(view);
                break;
            case ID_CONTENT:
                View coinView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .adapter_coin_item, parent, false);
                holder = new ListViewHolder(coinView);
                break;
            case ID_AICOIN:
                View aiCoinView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .adapter_coin_detail_aicoin, parent, false);
                holder = new AiCoinViewHolder(aiCoinView);
                break;

        }

        return holder;
    }

    /**
     * The chart is set up once per holder, so drawChart only has to set bounds, the formatter and
     * data on each bind.
     */
    static class LineChartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.line_chart)
        LineChart lineChart;

        public LineChartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setupChart(lineChart, itemView.getContext());
        }

        /**
         * Dragging and tap highlighting are on, while scaling and double-tap zoom are off. The
         * description and legend are hidden. A marker view shows the tapped value, the x axis sits
         * at the bottom, and both y axes are hidden.
         */
        private void setupChart(LineChart mLineChart, Context context) {
            mLineChart.setDragEnabled(true);
            mLineChart.setHighlightPerTapEnabled(true);
            mLineChart.setDoubleTapToZoomEnabled(false);
            mLineChart.setScaleEnabled(false);
            mLineChart.getDescription().setEnabled(false);
            mLineChart.getLegend().setEnabled(false);
            // The marker is attached to this chart and refreshed from the value-selected listener
            // with the tapped entry and highlight.
            ChartMarkerView marker = new ChartMarkerView(context, R.layout.view_chart_markview);
            marker.setChartView(mLineChart);
            mLineChart.setMarker(marker);
            mLineChart.invalidate();
            mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    marker.refreshContent(e, h);
                }

                @Override
                public void onNothingSelected() {

                }
            });
            mLineChart.setOnChartGestureListener(new OnChartGestureListener() {
                @Override
                public void onChartLongPressed(MotionEvent me) {

                }

                @Override
                public void onChartScale(MotionEvent motionEvent, float x,
                        float y) {

                }

                @Override
                public void onChartDoubleTapped(MotionEvent me) {

                }

                @Override
                public void onChartTranslate(MotionEvent motionEvent, float x,
                        float y) {

                }

                @Override
                public void onChartSingleTapped(MotionEvent me) {

                }

                @Override
                public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

                }

                @Override
                public void onChartGestureEnd(MotionEvent motionEvent,
                        ChartTouchListener.ChartGesture chartGesture) {
                    // Clearing every highlight when any gesture ends removes the marker and
                    // highlight line once the finger lifts.
                    mLineChart.highlightValues((Highlight[]) null);
                }

                @Override
                public void onChartFling(MotionEvent me1, MotionEvent me2,
                        float velocityX, float velocityY) {

                }
            });
            XAxis xAxis = mLineChart.getXAxis();    // 获取X轴
            xAxis.setDrawAxisLine(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置x轴数据在底部
            xAxis.setDrawGridLines(true);
            xAxis.setGridColor(ContextCompat.getColor(context, R.color.c_1aeeeeee));
            xAxis.setTextColor(ContextCompat.getColor(context, R.color.c_99ffffff));
            xAxis.setTextSize(10f);
            xAxis.setYOffset(5f);
            xAxis.setAxisLineColor(context.getResources().getColor(R.color.c_2c2c2c));
            xAxis.setAvoidFirstLastClipping(true);
            // The true flag forces exactly seven labels, spread evenly over the x range whatever
            // the number of points.
            xAxis.setLabelCount(7, true);
            YAxis leftYAxis = mLineChart.getAxisLeft(); //获取左边的y线
            YAxis rightYAxis = mLineChart.getAxisRight(); //获取右边的y线
            rightYAxis.setEnabled(false);
            // The left axis is hidden but still holds the bounds set in drawChart, and those
            // bounds limit the line because the data set depends on LEFT.
            leftYAxis.setEnabled(false);
        }
    }

    static class AiCoinViewHolder extends RecyclerView.ViewHolder {

        public AiCoinViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        RoundedImageView ivIcon;
        @BindView(R.id.tv_coin)
        TextView tvCoin;
        @BindView(R.id.tv_exchange)
        TextView tvExchange;
        @BindView(R.id.tv_change_24h)
        TextView tvChange24h;
        @BindView(R.id.tv_rate)
        TextView tvRate;
        @BindView(R.id.datalayout)
        ConstraintLayout mDataLayout;
        /**
         * The context is kept from the item view so setSelected can resolve the highlight colour
         * resource.
         */
        private Context context;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        /**
         * A selected row gets the c_eee colour resource as background and any other row plain
         * white. bindCoinItem calls this on every bind.
         */
        public void setSelected(boolean selected) {
            mDataLayout.setBackgroundColor(selected ? ContextCompat.getColor(context,R.color.c_eee):
                    Color.WHITE);
        }

    }

    /**
     * Receives the Coin of a tapped row and is registered through setOnCoinClickListener.
     */
    interface OnCoinClickListener {
        void onCoinClick(Coin coin);
    }

    /**
     * 重置选择标志
     */
    public void resetSelection() {
        // After this, the next coin row bound claims the selection again. Nothing here rebinds
        // rows, so the change shows only once the list is refreshed.
        selectedPosition = -1;
    }
}
