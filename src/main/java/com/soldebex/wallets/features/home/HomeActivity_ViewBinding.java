/*
 * Assigns HomeActivity's tab bar field from the view with id bottom_tab and clears it again on
 * unbind; unbind nulls target first, so calling it twice throws.
 */
package com.soldebex.wallets.features.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.flyco.tablayout.CommonTabLayout;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // The one-argument form searches the window's decor view, which is the root of the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'mTabLayout'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
    }
}
