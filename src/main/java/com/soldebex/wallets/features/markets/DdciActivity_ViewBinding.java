/*
 * Connects DdciActivity's view fields to views in its layout, connects the back button to back(),
 * and undoes both on unbind. The one-argument constructor looks views up from the activity
 * window's decor view, while the two-argument one accepts any root view. Each lookup requires the
 * id to be present and the view to be of the stated type, and the quoted text names the field in
 * the failure message. unbind nulls every field and the click listener, and a second call throws.
 */
package com.soldebex.wallets.features.markets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.LoadingView;
import com.flyco.tablayout.CommonTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DdciActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already released.
   */
  private DdciActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View ivBackView;

  public DdciActivity_ViewBinding(DdciActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DdciActivity_ViewBinding(final DdciActivity target, View source) {
    this.target = target;

    // The description names both a field and a method because this one view backs the ivBack field
    // and the back() click handler.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Clicks reach back() through ButterKnife's debouncing listener, which ignores a repeat click
    // that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Views without click handlers are found and cast in one step, and each id must exist under
    // the source view.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tvTopIndex = Utils.findRequiredViewAsType(source, R.id.tv_top_index, "field 'tvTopIndex'", TextView.class);
    target.tvLeftIndex = Utils.findRequiredViewAsType(source, R.id.tv_left_index, "field 'tvLeftIndex'", TextView.class);
    target.tvRightIndex = Utils.findRequiredViewAsType(source, R.id.tv_right_index, "field 'tvRightIndex'", TextView.class);
    target.tvTitleHighestIn24Hour = Utils.findRequiredViewAsType(source, R.id.tv_title_highest_in_24_hour, "field 'tvTitleHighestIn24Hour'", TextView.class);
    target.tvHighestIn24Hour = Utils.findRequiredViewAsType(source, R.id.tv_highest_in_24_hour, "field 'tvHighestIn24Hour'", TextView.class);
    target.tvTitleLowestIn24Hour = Utils.findRequiredViewAsType(source, R.id.tv_title_lowest_in_24_hour, "field 'tvTitleLowestIn24Hour'", TextView.class);
    target.tvLowestIn24Hour = Utils.findRequiredViewAsType(source, R.id.tv_lowest_in_24_hour, "field 'tvLowestIn24Hour'", TextView.class);
    target.commontablayout = Utils.findRequiredViewAsType(source, R.id.commontablayout, "field 'commontablayout'", CommonTabLayout.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.tvDdicTitle = Utils.findRequiredViewAsType(source, R.id.tv_ddic_title, "field 'tvDdicTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvBookStart = Utils.findRequiredViewAsType(source, R.id.tv_book_start, "field 'tvBookStart'", TextView.class);
    target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tvBookTitle'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadview, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    DdciActivity target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mTvTitle = null;
    target.tvTopIndex = null;
    target.tvLeftIndex = null;
    target.tvRightIndex = null;
    target.tvTitleHighestIn24Hour = null;
    target.tvHighestIn24Hour = null;
    target.tvTitleLowestIn24Hour = null;
    target.tvLowestIn24Hour = null;
    target.commontablayout = null;
    target.lineChart = null;
    target.tvDdicTitle = null;
    target.tvContent = null;
    target.tvBookStart = null;
    target.tvBookTitle = null;
    target.smartRefreshLayout = null;
    target.loadingView = null;

    // Detaching the listener means the view no longer holds a callback into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

  }
}
