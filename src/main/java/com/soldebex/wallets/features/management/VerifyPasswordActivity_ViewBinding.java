/*
 * Binds VerifyPasswordActivity's two annotated views and handlers: it finds et_content and
 * tv_confirm under the given root, stores them in the activity's fields, and forwards text edits
 * to onTextChanged and clicks to confirm. Each view and the watcher are kept so unbind can detach
 * them and release the activity.
 */
package com.soldebex.wallets.features.management;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class VerifyPasswordActivity_ViewBinding implements Unbinder {
    private VerifyPasswordActivity target;
    private View view2131296438;
    private TextWatcher view2131296438TextWatcher;
    private View view2131296774;

    public VerifyPasswordActivity_ViewBinding(VerifyPasswordActivity target) {
        // The window's decor view is the root, so the content view must already be set, or the
        // lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public VerifyPasswordActivity_ViewBinding(final VerifyPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming this description if the id is
        // absent, and castView does the same if the view is not an EditText.
        view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'onTextChanged'");
        target.mEtContent = Utils.castView(view, R.id.et_content, "field 'mEtContent'", EditText.class);
        view2131296438 = view;
        // Only afterTextChanged forwards to the activity, matching the AFTER_TEXT_CHANGED callback
        // declared on its method; the other two callbacks do nothing.
        view2131296438TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            @Override
            public void afterTextChanged(Editable p1) {
                target.onTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(view2131296438TextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'confirm'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        view2131296774 = view;
        // DebouncingOnClickListener drops clicks that arrive before the re-enable it posts to the
        // main thread has run, so a quick double tap starts one verification.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.confirm();
            }
        });
    }

    @Override
    public void unbind() {
        VerifyPasswordActivity target = this.target;
        // target is nulled right after this check, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtContent = null;
        target.mTvConfirm = null;

        ((TextView) view2131296438).removeTextChangedListener(view2131296438TextWatcher);
        view2131296438TextWatcher = null;
        view2131296438 = null;
        view2131296774.setOnClickListener(null);
        view2131296774 = null;
    }
}
