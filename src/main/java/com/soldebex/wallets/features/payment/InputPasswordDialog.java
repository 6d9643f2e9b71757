/*
 * Shows a password prompt as a dialog and passes the typed text to a Callback when the right
 * button is pressed, while the left button only closes it. The callback comes from setCallback, or
 * from a parcelable under "callback" in the fragment's arguments. That lookup runs in
 * onCreateView, so a bundled callback replaces one set earlier. Views are bound by ButterKnife in
 * onCreateView and released in onDestroy.
 */
package com.soldebex.wallets.features.payment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.soldebex.wallets.R;

public class InputPasswordDialog extends DialogFragment {
    private Unbinder unbinder;
    @BindView(R.id.et_content)
    EditText mEtContent;

    private Callback callback;

    public static InputPasswordDialog newInstance() {
        return new InputPasswordDialog();
    }

    /**
     * The bundle is null for a dialog made by newInstance, which sets no arguments, so the
     * callback given to setCallback is kept.
     */
    private void readCallbackArgument() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        callback = bundle.getParcelable("callback");
    }

    public InputPasswordDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @OnClick(R.id.btn_left)
    void onClickBtnLeft(View view) {
        dismiss();
    }

    @OnClick(R.id.btn_right)
    void onClickBtnRight() {
        dismiss();
        // Without a callback the typed text is dropped. The field is cleared only when onDestroy
        // unbinds, so it is still bound when read after dismiss.
        if (callback == null) {
            return;
        }
        String content = mEtContent.getText().toString();
        callback.onConfirm(content);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // A fully transparent ARGB colour removes the default window background, so only the
            // inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        View view = inflater.inflate(R.layout.dialog_payment_input_password, null, false);
        unbinder = ButterKnife.bind(this, view);
        readCallbackArgument();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public interface Callback {
        void onConfirm(String content);
    }
}
