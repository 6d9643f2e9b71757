/*
 * Wires ChangeUserNameActivity to its layout. It finds the name and confirm views, stores them in
 * the activity, and forwards text edits to onTextChanged and clicks to confirm. The views and
 * listeners are also kept here so unbind can detach them, and unbind leaves the activity's fields
 * null.
 */
package com.soldebex.wallets.features.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldebex.wallets.R;

public class ChangeUserNameActivity_ViewBinding implements Unbinder {
    private ChangeUserNameActivity target;

    /**
     * Kept so unbind can remove exactly the watcher added below.
     */
    private View userNameView;
    private TextWatcher userNameTextWatcher;
    private View confirmView;

    public ChangeUserNameActivity_ViewBinding(ChangeUserNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangeUserNameActivity_ViewBinding(final ChangeUserNameActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onTextChanged'");
        target.mTvUserName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        userNameView = view;
        // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback the activity
        // asked for.
        userNameTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(userNameTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'confirm'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        confirmView = view;
        // Clicks go through ButterKnife's debouncing listener, which drops a click that follows
        // another too closely and so limits duplicate update requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    public void unbind() {
        ChangeUserNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvUserName = null;
        target.mTvConfirm = null;

        ((TextView) userNameView).removeTextChangedListener(userNameTextWatcher);
        userNameTextWatcher = null;
        userNameView = null;

        // Clearing the click listener releases its reference to the activity.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
