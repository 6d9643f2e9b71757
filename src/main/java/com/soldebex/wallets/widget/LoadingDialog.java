/*
 * Shows a loading popup from the dialog_loading layout that the user cannot dismiss.
 * onCreateDialog builds a plain Dialog that ignores back presses and outside touches, and
 * onCreateView supplies its content. onStart resizes the window once the dialog exists. Callers
 * create it through newInstance and show it like any DialogFragment.
 */
package com.soldebex.wallets.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.soldebex.wallets.R;

public class LoadingDialog extends DialogFragment {
    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }
    /**
     * Sizes the window to 70% of the display width and 20% of its height, so a 1080x1920 display
     * gives 756x384 pixels. The transparent background leaves only the inflated layout visible.
     */
    private void setWindow() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();

        Point size = new Point();

        defaultDisplay.getSize(size);

        int width = size.x;

        params.height = (int) (size.y * 0.2);
        params.width = (int) (width * 0.7);

        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // DialogFragment applies its own cancelable flag to the dialog, so this flag must be false
        // too, or back presses would still dismiss it.
        setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_loading, null, false);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateDialog has built the dialog, so getDialog() returns it here.
        setWindow();
    }
}
