/*
 * Shows a dialog whose window background is made transparent and whose only wired action, the
 * confirm view, dismisses it. ButterKnife binds that click when onCreateView builds the view, and
 * the stored Unbinder releases it in onDestroy.
 */
package com.soldebex.wallets.features.importwallet;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.soldebex.wallets.R;

public class ImportWithKeystoreDialogFragment extends DialogFragment {

    private Unbinder unbinder;

    @OnClick(R.id.confirm)
    void confirm() {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window background so only the inflated layout's own drawing shows around the
        // dialog content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflating with a null parent means the root element's layout_* attributes are not
        // applied against any container.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_import_with_keystore_dialog, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreateView never ran, so there is no binding to
        // release.
        if (unbinder != null) unbinder.unbind();
    }
}
