/*
 * Looks up a ViewPager and a LinearLayout under the given source view and assigns them to a
 * TopViewHolder's fields; unbind nulls both and rejects a second call.
 */
package com.soldebex.wallets.features.me;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class ArticleCollectAdapter$TopViewHolder_ViewBinding implements Unbinder {
    private ArticleCollectAdapter.TopViewHolder target;


    public ArticleCollectAdapter$TopViewHolder_ViewBinding(ArticleCollectAdapter.TopViewHolder target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.id_linear, "field 'mLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local before clearing the field, so the resets below still reach
        // the holder while a later unbind finds null and throws.
        ArticleCollectAdapter.TopViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mLayout = null;
    }
}
