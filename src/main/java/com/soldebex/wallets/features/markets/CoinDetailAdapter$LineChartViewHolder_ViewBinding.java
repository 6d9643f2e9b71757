/*
 * Fills a LineChartViewHolder's line chart field from the source view, looked up by resource id
 * and checked to be a LineChart. unbind clears that field and drops the holder. Calling it a
 * second time throws IllegalStateException.
 */
package com.soldebex.wallets.features.markets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.github.mikephil.charting.charts.LineChart;

public class CoinDetailAdapter$LineChartViewHolder_ViewBinding implements Unbinder {
  private CoinDetailAdapter.LineChartViewHolder target;

  public CoinDetailAdapter$LineChartViewHolder_ViewBinding(CoinDetailAdapter.LineChartViewHolder target, View source) {
    this.target = target;

    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    CoinDetailAdapter.LineChartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
  }
}
