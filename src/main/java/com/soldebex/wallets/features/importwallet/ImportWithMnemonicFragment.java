/*
 * Collects a 12-word mnemonic from a three-column word grid, checks it off the main thread, then
 * hands it on to the password step. The adapter reports each word edit to onWordChanged, which
 * stores it by grid position and restyles the next-step button once 12 words exist. clickNextStep
 * joins the words with spaces and runs validateMnemonic on an IO thread. A valid, unused mnemonic
 * navigates to the set-password screen with the phrase in a bundle. The title's right text
 * switches to keystore import, and onStop disposes any pending check.
 */
package com.soldebex.wallets.features.importwallet;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.chain.eth.WalletManager;
import com.soldebex.wallets.exceptions.WalletException;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.features.create.VerificationMnemonicAdapter;
import com.soldebex.wallets.persistence.WalletRepository;
import com.soldebex.wallets.util.ToastUtils;
import com.soldebex.wallets.widget.GridDividerItemDecoration;
import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ImportWithMnemonicFragment extends BaseFragment implements VerificationMnemonicAdapter.OnWordChangedListener {
    /**
     * Keyed by grid position and holding only non-empty words, so its size is the count of filled
     * slots.
     */
    private SparseArray<String> words = new SparseArray<>();
    private Disposable disposable;
    private WalletRepository walletDao = new WalletRepository();

    @BindView(R.id.tv_next_step) TextView nextStep;
    @BindView(R.id.recyclerview) RecyclerView recyclerView;

    private Boolean validateMnemonic(String mnemonic) {
        // An empty derived address is treated as an invalid phrase rather than an error.
        String address = WalletManager.getMnemonicAddress(mnemonic);

        if (TextUtils.isEmpty(address)) {
            return false;
        }

        if (walletDao.getWalletByAddress(address) != null) {
            // Thrown inside the Single, so it reaches onImportError rather than
            // onMnemonicValidated.
            throw new WalletException(1, getString(R.string.wallet_already_exists));
        }
        return true;
    }

    private void onKeystoreImportClicked(View v) {
        // Registered in loadData as the title bar's right-text action.
        navController.navigate(R.id.action_importWithMnemonicFragment_to_importWithKeystoreFragment);
    }

    private void showLoading(Disposable disposable) {
        showLoading();
    }

    private void onMnemonicValidated(String mnemonic, Boolean valid) {
        if (valid) {
            Bundle bundle = new Bundle();
            bundle.putString("mnemonic", mnemonic);
            // The phrase travels under the key mnemonic; the import is not finished yet at this
            // point.
            navController.navigate(R.id.action_importWithMnemonicFragment_to_setPasswordFragment, bundle, null);
        } else {
            ToastUtils.showToast(getActivity(), R.string.incorrect_phrase);
        }
    }

    private void onImportError(Throwable e) {
        // Every error, the duplicate WalletException included, shows the same toast and is logged.
        ToastUtils.showToast(getActivity(), R.string.existed);
        Logger.e(e, e.getMessage());
    }

    @Override
    public void onWordChanged(int position, String word) {
        // Clearing a box removes its slot, so the count can drop back below 12.
        if (TextUtils.isEmpty(word)) {
            words.remove(position);
        } else {
            words.put(position, word);
        }
        // With 11 filled slots the button stays white-on-grey; at 12 or more it switches to the
        // active style.
        if (words.size() < 12) {
            nextStep.setTextColor(Color.WHITE);
            nextStep.setBackgroundResource(R.drawable.sp_creat_wallet_nextstep_btn);
        } else {
            nextStep.setTextColor(getResources().getColor(R.color.c_aa5910));
            nextStep.setBackgroundResource(R.drawable.sp_create_wallet);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_import_with_mnemonic;
    }

    @Override
    public void loadData() {
        setRightText(R.string.keystore_import, this::onKeystoreImportClicked);
        setTitleRes(R.string.mnemonic_import);
        // Three columns with vertical scrolling disabled, so the grid does not scroll on its own.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.addItemDecoration(new GridDividerItemDecoration(1, getResources().getColor(R.color.c_ddd)));

        VerificationMnemonicAdapter adapter = new VerificationMnemonicAdapter();
        recyclerView.setAdapter(adapter);
        // The listener is set after the adapter is attached; word edits then flow to
        // onWordChanged.
        adapter.setListener(this);
    }

    @OnClick(R.id.tv_next_step)
    void clickNextStep() {
        final int size = words.size();
        if (size < 12) {
            ToastUtils.showToast(getActivity(), R.string.please_continue_to_fill_in_the_mnemonic);
        } else {
            StringBuilder mnemonicBuilder = new StringBuilder();
            // Keys 0 through size-1 are read in order and joined with single spaces; for example,
            // keys 0 to 11 give twelve words separated by eleven spaces.
            for (int i = 0; i < size; i++) {
                if (i > 0) {
                    mnemonicBuilder.append(" ");
                }

                String word = words.get(i);
                mnemonicBuilder.append(word);
            }
            final String mnemonic = mnemonicBuilder.toString();
            // The joined phrase is captured by the lambda so onMnemonicValidated can forward it on
            // success.
            disposable = Single.fromCallable(() -> validateMnemonic(mnemonic))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showLoading)
                    .doFinally(this::hideLoading)
                    .subscribe(valid -> onMnemonicValidated(mnemonic, valid), this::onImportError);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (disposable != null) {
            // Disposal stops delivery of a pending check; doFinally still hides the loading
            // indicator.
            disposable.dispose();
        }
    }
}
