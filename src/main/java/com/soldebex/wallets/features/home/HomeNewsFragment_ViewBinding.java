/*
 * Binds HomeNewsFragment's four text views from the inflated layout and wires their clicks: the
 * first title and time views call toArticle1, and the second pair call toArticle2. Each view is
 * kept in a local field so unbind can detach its listener after the fragment's fields are nulled.
 * unbind works once and throws if called again.
 */
package com.soldebex.wallets.features.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class HomeNewsFragment_ViewBinding implements Unbinder {
    private HomeNewsFragment target;

    private View tvTitleOneView;
    private View tvTimeOneView;
    private View tvTitleTwoView;
    private View tvTimeTwoView;

    /**
     * Throws IllegalStateException at bind time if any of the four ids is missing from source, or
     * if a view is not a TextView.
     */
    public HomeNewsFragment_ViewBinding(final HomeNewsFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_title_one, "field 'tvTitleOne' and method 'toArticle1'");
        target.tvTitleOne = Utils.castView(view, R.id.tv_title_one, "field 'tvTitleOne'", TextView.class);
        tvTitleOneView = view;
        // The debouncing listener ignores a second tap until the main thread re-enables clicks, so
        // a double tap opens only one article screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toArticle1();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_one, "field 'tvTimeOne' and method 'toArticle1'");
        target.tvTimeOne = Utils.castView(view, R.id.tv_time_one, "field 'tvTimeOne'", TextView.class);
        tvTimeOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toArticle1();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title_two, "field 'tvTitleTwo' and method 'toArticle2'");
        target.tvTitleTwo = Utils.castView(view, R.id.tv_title_two, "field 'tvTitleTwo'", TextView.class);
        tvTitleTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toArticle2();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_two, "field 'tvTimeTwo' and method 'toArticle2'");
        target.tvTimeTwo = Utils.castView(view, R.id.tv_time_two, "field 'tvTimeTwo'", TextView.class);
        tvTimeTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toArticle2();
            }
        });
    }

    @Override
    public void unbind() {
        // target is nulled first so a repeated unbind fails fast. The fragment's fields are then
        // cleared and each listener removed, which drops the views' references to the fragment.
        HomeNewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleOne = null;
        target.tvTimeOne = null;
        target.tvTitleTwo = null;
        target.tvTimeTwo = null;

        tvTitleOneView.setOnClickListener(null);
        tvTitleOneView = null;
        tvTimeOneView.setOnClickListener(null);
        tvTimeOneView = null;
        tvTitleTwoView.setOnClickListener(null);
        tvTitleTwoView = null;
        tvTimeTwoView.setOnClickListener(null);
        tvTimeTwoView = null;
    }
}
