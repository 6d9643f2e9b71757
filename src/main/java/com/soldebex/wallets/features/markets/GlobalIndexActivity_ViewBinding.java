/*
 * Binds the index screen's title, toolbar, grid and loading view to the activity, and routes taps
 * on the back icon to its back method. unbind clears the fields and detaches the back listener,
 * and the constructor must run before it.
 */
package com.soldebex.wallets.features.markets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.LoadingView;

public class GlobalIndexActivity_ViewBinding implements Unbinder {
  private GlobalIndexActivity target;

  /**
   * Kept so that unbind can remove the click listener installed on it.
   */
  private View backView;

  public GlobalIndexActivity_ViewBinding(GlobalIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GlobalIndexActivity_ViewBinding(final GlobalIndexActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadview, "field 'loadingView'", LoadingView.class);
    // The lookup text names the method 'back' because this view is bound only for its click
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
    // thread, so a quick double tap calls back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    GlobalIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.mRecyclerview = null;
    target.loadingView = null;

    // Removing the listener drops the reference to the activity that the anonymous listener
    // captured.
    backView.setOnClickListener(null);
    backView = null;
  }
}
