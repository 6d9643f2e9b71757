/*
 * Shows a market index screen: the current index with its change and its 24-hour high and low, a
 * line chart over a selectable range, and an HTML description with an optional paper link. Index,
 * chart and detail are fetched as three independent requests on the io scheduler, and their
 * results are handled on the main thread. The same three requests are started by onCreate, by
 * pull-to-refresh, by the reload button and by each tick of the timer that onResume starts. A tab
 * change sets timeRange and reloads only the chart. All subscriptions share one
 * CompositeDisposable, which onDestroy clears.
 */
package com.soldebex.wallets.features.markets;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.api.MarketApi;
import com.soldebex.wallets.dto.Ddci;
import com.soldebex.wallets.dto.DdciDetail;
import com.soldebex.wallets.dto.NumberUtil;
import com.soldebex.wallets.dto.Result;
import com.soldebex.wallets.dto.TabEntity;
import com.soldebex.wallets.dto.Trend;
import com.soldebex.wallets.network.ApiClient;
import com.soldebex.wallets.util.CommonUtils;
import com.soldebex.wallets.util.LocaleHelper;
import com.soldebex.wallets.widget.ChartMarkerView;
import com.soldebex.wallets.widget.LoadingView;
import com.soldebex.wallets.widget.MarketChartValueFormatter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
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
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DdciActivity extends AppCompatActivity {
    /**
     * Holds the timer and every request subscription. onDestroy clears it, which disposes whatever
     * is still running, and track deletes finished requests so the set does not grow with each
     * reload.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /** The five-second reload timer, running from resume to pause. */
    private Disposable timer;
    /** The latest index, chart and detail requests; a finished one leaves disposables when the next starts. */
    private Disposable indexRequest, chartRequest, detailRequest;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_top_index)
    TextView tvTopIndex;
    @BindView(R.id.tv_left_index)
    TextView tvLeftIndex;
    @BindView(R.id.tv_right_index)
    TextView tvRightIndex;
    @BindView(R.id.tv_title_highest_in_24_hour)
    TextView tvTitleHighestIn24Hour;
    @BindView(R.id.tv_highest_in_24_hour)
    TextView tvHighestIn24Hour;
    @BindView(R.id.tv_title_lowest_in_24_hour)
    TextView tvTitleLowestIn24Hour;
    @BindView(R.id.tv_lowest_in_24_hour)
    TextView tvLowestIn24Hour;
    @BindView(R.id.commontablayout)
    CommonTabLayout commontablayout;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.tv_ddic_title)
    TextView tvDdicTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_book_start)
    TextView tvBookStart;
    @BindView(R.id.tv_book_title)
    TextView tvBookTitle;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadview)
    LoadingView loadingView;
    /**
     * One of "four", "whole", "week" or "all", as set by the tabs. onCreate starts it at "four",
     * and every later chart reload reads it, whether it comes from refresh, the reload click or a
     * timer tick.
     */
    public String timeRange;

    @Override
    protected void attachBaseContext(Context newBase) {
        // This screen's resources, such as R.string.all for the last tab, resolve through the
        // context that LocaleHelper.applyLanguage returns.
        super.attachBaseContext(LocaleHelper.applyLanguage(newBase));
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddci);

        // Binding must come before the calls below, since each of them touches the bound views.
        ButterKnife.bind(this);
        setupChart();
        initTabs();
        loadIndex();
        // Set before loadChart so the first chart uses the four-hour range; loadIndex above does
        // not read it.
        timeRange="four";
        loadChart(timeRange);
        loadDetail();
        // Load-more does nothing here. Only pull-to-refresh reloads, and only showDetail or
        // showLoadError end the refresh animation.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadIndex();
                loadChart(timeRange);
                loadDetail();
            }
        });
        // Retries all three requests after a failure. The loading view leaves its failed state
        // only when the detail request succeeds.
        loadingView.setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadIndex();
                loadChart(timeRange);
                loadDetail();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every subscription still in the set, so no request or timer callback
        // reaches the views after destroy.
        if (disposables != null) disposables.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reload index, chart and detail every five seconds, until onPause stops the timer
        timer = Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        loadIndex();
                        loadChart(timeRange);
                        loadDetail();
                    }
                });
        // Kept in the shared set so onPause can remove it, and so onDestroy's clear covers it in
        // any case.
        disposables.add(timer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // CompositeDisposable.remove also disposes the timer, so ticks stop while the screen is
        // paused. onResume then builds a fresh timer whose first tick comes five seconds later.
        if (timer != null) disposables.remove(timer);
    }

    private void initTabs() {
        // Tab positions 0 to 3 map to the range keys in the onTabSelect switch below, so the order
        // of these labels must match that switch.
        String[] texts = new String[]{"4H", "24H", "7D", getString(R.string.all)};
        commontablayout.setTabData(TabEntity.getData(texts));
        commontablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                switch (i) {
                    case 0:
                        timeRange = "four";
                        break;
                    case 1:
                        timeRange = "whole";
                        break;
                    case 2:
                        timeRange = "week";
                        break;
                    case 3:
                        timeRange = "all";
                        break;
                }
                // Only the chart follows the tab, because the index and detail requests take no
                // range. An index outside 0 to 3 leaves timeRange as it was and reloads the
                // current range.
                loadChart(timeRange);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    /**
     * Opens this screen; no extras are passed here or read by the activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DdciActivity.class);
        context.startActivity(intent);
    }

    private void showIndex(Result<Ddci> result) {
        Ddci ddci = result.getData();
        tvTopIndex.setText(ddci.getCurrent_index());
        tvLowestIn24Hour.setText(ddci.get_$24hr_lower());
        tvHighestIn24Hour.setText(ddci.get_$24hr_high());
        // The symbol and value tags are set on the left and right views before applyChangeColor
        // receives those views. The left view gets symbol 5 and the price-formatted change, and
        // the right view gets symbol 4 and the raw rate.
        tvLeftIndex.setTag(R.id.symbol, 5);
        // Double.parseDouble throws on a null or non-numeric change. RxJava then routes that
        // exception to onIndexError, which ignores it, so the header is left partly updated.
        tvLeftIndex.setTag(R.id.value, String.valueOf(NumberUtil.getPrice(Double.parseDouble(ddci.getIndex_change()))));
        tvRightIndex.setTag(R.id.value, String.valueOf(ddci.getIndex_change_rate()));
        tvRightIndex.setTag(R.id.symbol, 4);
        CommonUtils.applyChangeColor(true, ddci.getIndex_change_rate(), tvTopIndex, tvLeftIndex, tvRightIndex);
    }

    private void loadIndex() {
        // Puts the loading view into its loading state on every call, including each timer tick.
        // Only the detail callbacks move it out again.
        loadingView.loading();
        // track adds the new subscription and deletes the previous one only if it has finished. A
        // previous request that is still running is not cancelled, so it also delivers its result.
        indexRequest = track(indexRequest, ApiClient.getInstance().createService(MarketApi.class)
                .getExponential("detail")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showIndex, DdciActivity::onIndexError));
    }

    /**
     * Index failures are ignored, and the header keeps its last values.
     */
    private static void onIndexError(Throwable throwable) {
    }

    private void loadChart(String timeRange) {

        // Fetches the trend list for the range passed in. onChartLoaded draws it, and onChartError
        // swallows any failure.
        chartRequest = track(chartRequest, ApiClient.getInstance().createService(MarketApi.class)
                .getExponentialTrend(timeRange)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChartLoaded, DdciActivity::onChartError));

    }

    private void onChartLoaded(Result<List<Trend>> result) {

        drawChart(result.getData());
    }

    /**
     * Chart failures are ignored, and the chart keeps its last data.
     */
    private static void onChartError(Throwable throwable) {
    }

    private void drawChart(List<Trend> trends) {
        // An empty list returns early and leaves the previous data on the chart.
        if (trends.size() == 0) return;
        float max_val = trends.get(0).getExponent() / 1;
        float min_val = trends.get(0).getExponent() / 1;
        // Scans every point for the smallest and largest exponent, which set the vertical range.
        for (int i = 0; i < trends.size(); i++) {

            float val = trends.get(i).getExponent() / 1;
            if (val < min_val) {
                min_val = val;
            }
            if (val > max_val) {
                max_val = val;
            }
        }
        // A spread under 200 is widened by lowering the minimum by 200. For example, values from
        // 1000 to 1100 give a minimum of 800 and a maximum of 1100.
        if (max_val - min_val < 200) {
            min_val -= 200;
        }
        // leave about 5% room below the lowest and above the highest value
        BigDecimal bigDecimal_min = new BigDecimal(min_val * (double) 0.95f);
        BigDecimal bigDecimal_max = new BigDecimal(max_val * (double) 1.05f);
        // Rounds half up to two decimals. Continuing the example, 800 × 0.95 ≈ 759.99999 becomes
        // 760.00 and 1100 × 1.05 ≈ 1154.99999 becomes 1155.00, and these become the axis bounds.
        bigDecimal_min = bigDecimal_min.setScale(2, BigDecimal.ROUND_HALF_UP);
        bigDecimal_max = bigDecimal_max.setScale(2, BigDecimal.ROUND_HALF_UP);
        min_val = bigDecimal_min.floatValue();
        max_val = bigDecimal_max.floatValue();
        YAxis leftAxis = lineChart.getAxisLeft();
        // The left axis is hidden in setupChart, but its minimum and maximum still fix the
        // vertical range the line is drawn in.
        leftAxis.setAxisMinimum(min_val);
        leftAxis.setAxisMaximum(max_val);
        leftAxis.setDrawZeroLine(false);
        XAxis xAxis = lineChart.getXAxis();
        // The formatter receives the same list, so x value i is labelled from the trend at index
        // i.
        MarketChartValueFormatter marketChartValueFormatter = new MarketChartValueFormatter(trends);
        xAxis.setValueFormatter(marketChartValueFormatter);
        ArrayList<Entry> values = new ArrayList<>();
        // Each entry's x is its list position rather than a time, so points are evenly spaced.
        for (int i = 0; i < trends.size(); i++) {
            Trend trend = trends.get(i);
            values.add(new Entry(i, trend.getExponent() * 1 / 1));
        }
        LineDataSet set;
        set = new LineDataSet(values, "data 1");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(ContextCompat.getColor(this, R.color.c_efc364));
        set.setLineWidth(2f);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawFilled(true);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.drawable_chart_fill);
        set.setFillDrawable(drawable);
        set.setHighLightColor(getResources().getColor(R.color.c_efc364));
        set.setHighlightLineWidth(1f);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setValueTextSize(12f);
        LineData lineData = new LineData(set);
        // Replaces any previous data set entirely, then redraws.
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    private void loadDetail() {

        // This request's callbacks are the only ones that end pull-to-refresh and set the loading
        // view to success or failure.
        detailRequest = track(detailRequest, ApiClient.getInstance()
                .createService(MarketApi.class)
                .getExponentialIntro()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDetail, this::showLoadError));
    }

    /** Adds a request to disposables, first dropping the one it replaces if that one has finished. */
    private Disposable track(Disposable previous, Disposable request) {
        // A finished subscription reports isDisposed, so delete removes it without disposing it
        // again. On the first call previous is null and only the add runs.
        if (previous != null && previous.isDisposed()) disposables.delete(previous);
        disposables.add(request);
        return request;
    }

    /**
     * Ends pull-to-refresh, switches the loading view to its failed state, whose reload button
     * retries, and logs the error.
     */
    private void showLoadError(Throwable throwable) {
        smartRefreshLayout.finishRefresh();
        loadingView.loadFailed();
        Logger.d(throwable.toString());
    }

    private void showDetail(Result<DdciDetail> detailResult) {
        smartRefreshLayout.finishRefresh();
        DdciDetail detail = detailResult.getData();
        // The coin name fills both the screen title and the section heading.
        tvDdicTitle.setText(detail.getCoin_show());
        mTvTitle.setText(detail.getCoin_show());

        if(!TextUtils.isEmpty(detail.getSummary())){

            // From API 24 fromHtml takes a flags argument, and 0 selects legacy mode; older
            // releases use the one-argument form.
            Spanned spanned = Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(detail.getSummary(), 0) : Html.fromHtml(detail.getSummary());
            tvContent.setText(spanned);
        }else {
            // A null or empty summary hides the text view instead of setting it.
            tvContent.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(detail.getCoin_paper())) {
            tvBookStart.setVisibility(View.VISIBLE);
            String start = tvBookStart.getText().toString();
            // The full-width colon is appended only if it is missing, because this method runs
            // again on every refresh and timer tick.
            if (!start.contains("\uff1a")) tvBookStart.append("\uff1a");
            tvBookTitle.setVisibility(View.VISIBLE);
            tvBookTitle.setText(detail.getCoin_show());

            // Each reload sets a new listener that replaces the previous one. A tap opens
            // PdfActivity with the paper address and the coin name as the "url" and "title"
            // extras.
            tvBookTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(DdciActivity.this,PdfActivity.class);
                    intent.putExtra("url",detail.getCoin_paper());
                    intent.putExtra("title",detail.getCoin_show());
                    startActivity(intent);
                }
            });
        } else {
            tvBookStart.setVisibility(View.GONE);
            tvBookTitle.setVisibility(View.GONE);
        }
        // Marks the screen as loaded even if the index or chart request failed.
        loadingView.loadSuccess();
    }

    private void setupChart() {
        // Dragging and tap-to-highlight stay on, while double-tap zoom and pinch scaling are off.
        lineChart.setDragEnabled(true);
        lineChart.setHighlightPerTapEnabled(true);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);

        // onValueSelected below refreshes this marker with each entry the user selects.
        final ChartMarkerView marker = new ChartMarkerView(this, R.layout.view_chart_markview);
        marker.setChartView(lineChart); // For bounds control
        lineChart.setMarker(marker); // Set the marker to the chart
        lineChart.invalidate();
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                marker.refreshContent(entry, highlight);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        lineChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // Clearing all highlights when a gesture ends hides the marker once the finger
                // lifts.
                lineChart.highlightValues((Highlight[]) null);
            }

            @Override
            public void onChartFling(MotionEvent me, MotionEvent lastEvent, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float dX, float dY) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }
        });
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(ContextCompat.getColor(this, R.color.c_1aeeeeee));
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.c_99ffffff));
        xAxis.setTextSize(10f);
        xAxis.setYOffset(5f);
        xAxis.setAxisLineColor(getResources().getColor(R.color.c_2c2c2c));
        xAxis.setAvoidFirstLastClipping(true);
        // Forces exactly seven evenly spaced labels, whose text comes from the
        // MarketChartValueFormatter that drawChart sets.
        xAxis.setLabelCount(7, true);
        YAxis leftAxis = lineChart.getAxisLeft();
        YAxis rightAxis = lineChart.getAxisRight();
        // Both y axes are hidden; only the bounds set in drawChart affect the left one.
        rightAxis.setEnabled(false);
        leftAxis.setEnabled(false);
    }
}
