/*
 * Shows a dialog with two tick boxes, each toggled by its icon or its label, and a confirm button.
 * The two boolean flags hold the state: each toggle flips one flag, swaps its icon and restyles
 * the button. confirm calls the callback registered through setConfirmCallback and then dismisses
 * the dialog, but only when both flags are set and a callback exists.
 */
package com.soldebex.wallets.features.create;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.soldebex.wallets.R;

public class GenerateMnemonicDialogFragment extends DialogFragment {

    @BindView(R.id.iv_check_one)
    ImageView checkone;
    @BindView(R.id.iv_check_two)
    ImageView checkTwo;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    private Unbinder unbinder;
    private CreateWalletDialogFragment.ConfirmListener confirmCallback;

    /**
     * Both start false, so confirm does nothing until each box has been ticked once.
     */
    private boolean checkedOne = false;
    private boolean checkedTwo = false;


    void updateConfirmButton() {

        // This sets the button style only; confirm checks both flags again itself.
        if (checkedOne && checkedTwo) {
            mTvConfirm.setBackgroundResource(R.drawable.sp_create_wallet);
            mTvConfirm.setTextColor(getResources().getColor(R.color.c_aa5910));
        } else {
            mTvConfirm.setBackgroundResource(R.drawable.sp_creat_wallet_nextstep_btn);
            mTvConfirm.setTextColor(Color.WHITE);
        }
    }

    public void setConfirmCallback(CreateWalletDialogFragment.ConfirmListener confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @OnClick({R.id.iv_check_one, R.id.tv_check_one})
    void checkOne() {
        // The icon is chosen from the old value before the flip. For example, a flag of true shows
        // the unticked icon and leaves the flag false.
        if (checkedOne) {
            checkone.setImageResource(R.drawable.ic_unconsent_agreement);
        } else {
            checkone.setImageResource(R.drawable.ic_consent_agreement);
        }
        checkedOne = !checkedOne;
        updateConfirmButton();

    }

    @OnClick({R.id.iv_check_two, R.id.tv_check_two})
    void checkTwo() {
        if (checkedTwo) {
            checkTwo.setImageResource(R.drawable.ic_unconsent_agreement);
        } else {
            checkTwo.setImageResource(R.drawable.ic_consent_agreement);
        }
        checkedTwo = !checkedTwo;
        updateConfirmButton();
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        if (checkedOne && checkedTwo) {
            // With no callback set, the dialog stays open even when both boxes are ticked.
            if (confirmCallback != null) {
                confirmCallback.confirm();
                dismiss();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window background is made transparent, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_generate_mnemonic_dialog, null);
        // The returned Unbinder is kept so onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
