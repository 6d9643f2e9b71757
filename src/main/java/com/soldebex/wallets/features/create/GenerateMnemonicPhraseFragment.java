/*
 * Shows the mnemonic words passed in through the fragment arguments as a fixed, non-scrolling,
 * three-column numbered grid, and makes leaving the screen go through a confirmation dialog.
 * loadData reads the mnemonic, password and wallet id from the arguments, splits the phrase on
 * single spaces and hands the words to GennerateMnemonicAdapter. The toolbar navigation button and
 * a back-pressed event from the event bus both open the same exit dialog, and that dialog's right
 * button navigates up. The validate button opens a confirmation dialog, and its confirm callback
 * forwards the same three values to the verification screen.
 */
package com.soldebex.wallets.features.create;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import androidx.navigation.NavOptions;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.wallets.R;
import com.soldebex.wallets.eventbus.BindEventBus;
import com.soldebex.wallets.eventbus.Event;
import com.soldebex.wallets.eventbus.EventCode;
import com.soldebex.wallets.features.BaseFragment;
import com.soldebex.wallets.widget.CommonDialog;
import com.soldebex.wallets.widget.GridDividerItemDecoration;

import org.greenrobot.eventbus.Subscribe;

@BindEventBus
public class GenerateMnemonicPhraseFragment extends BaseFragment {


    @BindView(R.id.rl_generate_mnemonic_phrase)
    RecyclerView mRlGennerateMnemonicPhrase;

    private GennerateMnemonicAdapter adapter;
    /**
     * Starts as an empty array rather than null, and loadData replaces it with the split phrase.
     */
    private String[] mnemonics = new String[0];
    private String mnemonic;
    private String password;
    private long walletId;

    @Override
    public int getLayoutId() {
        // FLAG_SECURE on the hosting activity's window keeps the words out of screenshots and
        // recent-app previews; this class never clears the flag.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);// 禁止截屏
        return R.layout.fragment_generate_mnemonic;
    }

    @Override
    public void loadData() {

        setTitleRes(R.string.generating_mnemonic);

        // The navigation button does not go back directly; it opens the exit confirmation first.
        setNavigationClickListener(this::onExitClick);

        // With no arguments, mnemonic stays null; a missing walletId key gives 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mnemonic = bundle.getString("mnemonic");
            password = bundle.getString("password");
            walletId = bundle.getLong("walletId");
        }


        // Splitting on a single space keeps empty entries, for example "a b  c" yields four
        // entries, one of them empty, and each entry becomes a grid cell.
        mnemonics = mnemonic.split(" ");


        // Vertical scrolling is disabled, so every row must fit on screen; a 12-word phrase fills
        // four rows of three.
        mRlGennerateMnemonicPhrase.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false; // 禁止滚动.
            }

        });
        mRlGennerateMnemonicPhrase.addItemDecoration(new GridDividerItemDecoration(
                1, getResources().getColor(R.color.c_ddd)));
        adapter = new GennerateMnemonicAdapter(mnemonics);
        mRlGennerateMnemonicPhrase.setAdapter(adapter);
    }

    /**
     * Used as the exit dialog's right-button action, so confirming the exit leaves this screen.
     */
    private void onBackClick(View view) {
        navController.navigateUp();
    }

    @OnClick(R.id.tv_validate)
    void clickValidateBtn() {
        // The dialog is shown before its callback is attached; navigation happens only after the
        // user confirms inside it.
        GenerateMnemonicDialogFragment dialogFragment = new GenerateMnemonicDialogFragment();
        dialogFragment.show(getFragmentManager(), GenerateMnemonicPhraseFragment.class.getSimpleName());
        dialogFragment.setConfirmCallback(this::navigateToVerification);
    }

    private void navigateToVerification() {
        // Popping up to createWalletFragment, inclusive, removes it and everything above it from
        // the back stack before the verification screen opens.
        NavOptions navOptions = new NavOptions.Builder()
                .setPopUpTo(R.id.createWalletFragment, true)
                .build();

        // These keys match the ones VerificationMnemonicFragment reads from its arguments.
        Bundle bundle = new Bundle();
        bundle.putLong("walletId", walletId);
        bundle.putString("mnemonic", mnemonic);
        bundle.putString("password", password);

        navController.navigate(R.id.action_verification_mnemonic, bundle, navOptions);
    }

    private void onExitClick(View view) {
        showExitDialog();
    }

    private void showExitDialog() {
        final CommonDialog dialog = CommonDialog.newInstance(getString(R.string.generate_mnemonic_remind_back),
                getString(R.string.cancel), getString(R.string.exit))
                .setBtnRightListener(this::onBackClick);
        // getFragmentManager returns null once the fragment is detached, and in that case the
        // dialog is skipped.
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        dialog.show(fm, getClass().getSimpleName());
    }

    @Subscribe
    public void onBackPressed(Event<Event.GenerateMnemonicBackPressed> event) {
        switch (event.getCode()) {
            case EventCode.KEY_BACK_PRESSED:
                showExitDialog();
                break;
            default:
                break;
        }
    }
}
