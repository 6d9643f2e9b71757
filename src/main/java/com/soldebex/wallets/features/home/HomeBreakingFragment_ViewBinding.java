/*
 * Binds HomeBreakingFragment's four TextViews from a given root view and attaches one click
 * listener to each, all of which call toNewsTabFragment. Each view is also kept in its own field
 * so that unbind can detach the listeners later.
 */
package com.soldebex.wallets.features.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class HomeBreakingFragment_ViewBinding implements Unbinder {
    private HomeBreakingFragment target;

    private View view2131296911;
    private View view2131296905;
    private View view2131296912;
    private View view2131296906;

    public HomeBreakingFragment_ViewBinding(final HomeBreakingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the layout lacks the id, and castView
        // then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_title_one, "field 'tvTitleOne' and method 'toNewsTabFragment'");
        target.tvTitleOne = Utils.castView(view, R.id.tv_title_one, "field 'tvTitleOne'", TextView.class);
        view2131296911 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so rapid taps on these views post a single event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNewsTabFragment();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_one, "field 'tvTimeOne' and method 'toNewsTabFragment'");
        target.tvTimeOne = Utils.castView(view, R.id.tv_time_one, "field 'tvTimeOne'", TextView.class);
        view2131296905 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNewsTabFragment();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title_two, "field 'tvTitleTwo' and method 'toNewsTabFragment'");
        target.tvTitleTwo = Utils.castView(view, R.id.tv_title_two, "field 'tvTitleTwo'", TextView.class);
        view2131296912 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNewsTabFragment();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_two, "field 'tvTimeTwo' and method 'toNewsTabFragment'");
        target.tvTimeTwo = Utils.castView(view, R.id.tv_time_two, "field 'tvTimeTwo'", TextView.class);
        view2131296906 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNewsTabFragment();
            }
        });
    }

    @Override
    public void unbind() {
        HomeBreakingFragment target = this.target;
        // target is cleared first, so a second unbind throws instead of touching null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleOne = null;
        target.tvTimeOne = null;
        target.tvTitleTwo = null;
        target.tvTimeTwo = null;

        // The listeners are removed because each anonymous listener holds the fragment, which the
        // views would otherwise keep reachable.
        view2131296911.setOnClickListener(null);
        view2131296911 = null;
        view2131296905.setOnClickListener(null);
        view2131296905 = null;
        view2131296912.setOnClickListener(null);
        view2131296912 = null;
        view2131296906.setOnClickListener(null);
        view2131296906 = null;
    }
}
