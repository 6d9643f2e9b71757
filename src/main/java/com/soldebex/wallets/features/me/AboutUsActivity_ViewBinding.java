/*
 * Looks up the version text view of an AboutUsActivity, stores it in the activity's field, and
 * clears that field again on unbind.
 */
package com.soldebex.wallets.features.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;


    public AboutUsActivity_ViewBinding(AboutUsActivity target) {
        // Uses the window's decor view as the root that is searched for views.
        this(target, target.getWindow().getDecorView());
    }

    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;

        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutUsActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvVersion = null;
    }
}
