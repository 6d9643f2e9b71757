/*
 * Shows a dialog with three agreement checks and a confirm button that calls back only once all
 * three are checked. Tapping a check's icon or its label flips its flag, swaps the icon and
 * restyles the button through updateConfirmButton.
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

public class CreateWalletDialogFragment extends DialogFragment {

    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.iv_check_one)
    ImageView checkone;
    @BindView(R.id.iv_check_two)
    ImageView checkTwo;
    @BindView(R.id.iv_check_three)
    ImageView checkThree;

    /**
     * Set by the caller; while null, confirm does nothing even with all checks on.
     */
    private ConfirmListener listener;
    private Unbinder unbinder;
    private boolean checkedOne = false;
    private boolean checkedTwo = false;
    private boolean checkedThree = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the dialog window's own background transparent so only the inflated layout is
        // drawn on it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_create_wallet_dialog, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    void updateConfirmButton() {
        // Styles the button as enabled only when all three flags are true; any unchecked box
        // reverts it to the other drawable and white text.
        if (checkedOne && checkedTwo && checkedThree) {
            mTvConfirm.setBackgroundResource(R.drawable.sp_create_wallet);
            mTvConfirm.setTextColor(getResources().getColor(R.color.c_aa5910));
        } else {
            mTvConfirm.setBackgroundResource(R.drawable.sp_creat_wallet_nextstep_btn);
            mTvConfirm.setTextColor(Color.WHITE);
        }
    }

    public void setConfirmListener(ConfirmListener cl) {
        this.listener = cl;
    }

    @OnClick({R.id.iv_check_one, R.id.tv_check_one})
    void checkOne() {
        // The icon is chosen from the state before the flip: if checkedOne was true, the unconsent
        // icon is set and the flag becomes false.
        checkone.setImageResource(checkedOne ? R.drawable.ic_unconsent_agreement : R.drawable.ic_consent_agreement);
        checkedOne = !checkedOne;
        updateConfirmButton();
    }

    @OnClick({R.id.iv_check_three, R.id.tv_check_three})
    void checkThree() {
        checkThree.setImageResource(checkedThree ? R.drawable.ic_unconsent_agreement : R.drawable.ic_consent_agreement);
        checkedThree = !checkedThree;
        updateConfirmButton();
    }

    @OnClick({R.id.iv_check_two, R.id.tv_check_two})
    void checkTwo() {
        checkTwo.setImageResource(checkedTwo ? R.drawable.ic_unconsent_agreement : R.drawable.ic_consent_agreement);
        checkedTwo = !checkedTwo;
        updateConfirmButton();
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        // All three checks and a listener are required; the listener runs before the dialog is
        // dismissed.
        if (checkedOne && checkedTwo && checkedThree && listener != null) {
            listener.confirm();
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release the view bindings created in onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public interface ConfirmListener {
        void confirm();
    }
}
