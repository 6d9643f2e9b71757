/*
 * Binds four views of the keystore import screen into fragment fields and wires listeners. Text
 * watchers on the keystore and password fields forward only onTextChanged to pwdTextChanged.
 * Debounced click listeners route next step, the checkbox and the terms link to their methods.
 * unbind reverses all of this, nulls the fields, and throws if called twice.
 */
package com.soldebex.wallets.features.importwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;
import com.soldebex.wallets.widget.ClearEditText;

public class ImportWithKeystoreFragment_ViewBinding implements Unbinder {
    private ImportWithKeystoreFragment target;

    /**
     * These references are held only so unbind can detach the listeners and watchers later.
     */
    private View view2131296441;
    private TextWatcher view2131296441TextWatcher;
    private View view2131296446;
    private TextWatcher view2131296446TextWatcher;
    private View view2131296849;
    private View view2131296508;
    private View view2131296902;

    @UiThread
    public ImportWithKeystoreFragment_ViewBinding(final ImportWithKeystoreFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws at bind time if the id is missing from the layout; the quoted
        // text names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.et_keystore, "field 'mEtKeystore' and method 'pwdTextChanged'");
        // castView throws if the view is not an EditText, so a layout type mismatch fails at bind
        // time.
        target.mEtKeystore = Utils.castView(view, R.id.et_keystore, "field 'mEtKeystore'", EditText.class);
        view2131296441 = view;
        // Only onTextChanged forwards, matching the TEXT_CHANGED callback requested by the
        // annotation; the other two methods are empty.
        view2131296441TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.pwdTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131296441TextWatcher);
        view = Utils.findRequiredView(source, R.id.et_password, "field 'mEtPassword' and method 'pwdTextChanged'");
        // The password field must be a ClearEditText, since the fragment field has that type.
        target.mEtPassword = Utils.castView(view, R.id.et_password, "field 'mEtPassword'", ClearEditText.class);
        view2131296446 = view;
        view2131296446TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.pwdTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131296446TextWatcher);
        // One view serves as both the nextStep field and the clickNextStep trigger.
        view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'nextStep' and method 'clickNextStep'");
        target.nextStep = Utils.castView(view, R.id.tv_next_step, "field 'nextStep'", TextView.class);
        view2131296849 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNextStep();
            }
        });
        // The checkbox is bound as a field, for its icon swaps, and as the click target for check.
        view = Utils.findRequiredView(source, R.id.iv_check, "field 'check' and method 'check'");
        target.check = Utils.castView(view, R.id.iv_check, "field 'check'", ImageView.class);
        view2131296508 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.check();
            }
        });
        // The terms link is bound only for its click, so the fragment keeps no field for it.
        view = Utils.findRequiredView(source, R.id.tv_terms, "method 'clickAgreement'");
        view2131296902 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAgreement();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImportWithKeystoreFragment target = this.target;
        // The first unbind nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields stops it from holding views after they are torn down.
        target.mEtKeystore = null;
        target.mEtPassword = null;
        target.nextStep = null;
        target.check = null;

        ((TextView) view2131296441).removeTextChangedListener(view2131296441TextWatcher);
        // The watcher is nulled only after removeTextChangedListener above, because removal needs
        // the same instance that was added.
        view2131296441TextWatcher = null;
        view2131296441 = null;
        ((TextView) view2131296446).removeTextChangedListener(view2131296446TextWatcher);
        view2131296446TextWatcher = null;
        view2131296446 = null;
        // Click listeners are cleared so the views no longer reference the fragment through their
        // listeners.
        view2131296849.setOnClickListener(null);
        view2131296849 = null;
        view2131296508.setOnClickListener(null);
        view2131296508 = null;
        view2131296902.setOnClickListener(null);
        view2131296902 = null;
    }
}
