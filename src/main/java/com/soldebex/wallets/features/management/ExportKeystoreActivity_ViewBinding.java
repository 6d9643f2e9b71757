/*
 * Binds ExportKeystoreActivity's content view and routes clicks on the copy view to copy, then
 * undoes both in unbind. The copy view is stored only so unbind can remove its listener, and a
 * second unbind throws because target is already null.
 */
package com.soldebex.wallets.features.management;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class ExportKeystoreActivity_ViewBinding implements Unbinder {
    private ExportKeystoreActivity target;

    private View view2131296781;

    public ExportKeystoreActivity_ViewBinding(ExportKeystoreActivity target) {
        // Searches the decor view, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public ExportKeystoreActivity_ViewBinding(final ExportKeystoreActivity target, View source) {
        this.target = target;

        View view;
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'copy'");
        view2131296781 = view;
        // Debouncing ignores a tap that follows too quickly, so one press gives one copy and one
        // toast.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copy();
            }
        });
    }

    @Override
    public void unbind() {
        ExportKeystoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;

        view2131296781.setOnClickListener(null);
        view2131296781 = null;
    }
}
