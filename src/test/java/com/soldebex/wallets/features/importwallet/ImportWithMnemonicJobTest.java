/*
 * Tests importing a wallet from a twelve-word phrase. The steps covered are typing the words,
 * refusal on a bad checksum or an already-stored wallet, the password strength indicator, the
 * create dialog, and landing on the wallet detail. refusedWithExists types a phrase on the
 * mnemonic screen and reports whether the refusal was the "existed" toast. openImport reaches that
 * screen, and confirmPassword fills the password step and confirms it. The second test keeps two
 * screens at the password step with the same phrase to show that storing repeats the duplicate
 * check.
 */
package com.soldebex.wallets.features.importwallet;

import static com.soldebex.wallets.StandInServerRule.waitUntil;
import static com.soldebex.wallets.features.create.Screens.await;
import static com.soldebex.wallets.features.create.Screens.tapDialog;
import static com.soldebex.wallets.features.create.Screens.typeWords;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.features.assets.WalletDetailActivity;
import com.soldebex.wallets.features.create.CreateOrImportWalletActivity;
import com.soldebex.wallets.features.create.Screens;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImportWithMnemonicJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    /**
     * A phrase with a valid checksum; the tests expect it to import to ETH and to the BTC address
     * asserted below.
     */
    static final String PHRASE = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    /**
     * Compared by equality with the stored row and the detail intent, so its lower-case form
     * matters.
     */
    static final String ETH = "0x9858effd232b4033e47d90003d41ec34ecaeda94";

    /** Opens the mnemonic import screen, types the words and goes on; true when it was refused with "exists". */
    private static boolean refusedWithExists(FragmentActivity activity, String phrase) {
        // Resetting first means any toast counted below comes from this attempt.
        ShadowToast.reset();
        typeWords(activity.findViewById(R.id.recyclerview), phrase.split(" "));
        activity.findViewById(R.id.tv_next_step).performClick();
        // Either a toast (refusal) or the set-password fragment (accepted) ends the wait.
        waitUntil(() -> ShadowToast.shownToastCount() > 0 || Screens.current(activity) instanceof SetPasswordFragment);
        // True only for the "existed" text with the mnemonic fragment still showing; an
        // incorrect-phrase toast or reaching the password step both give false.
        return activity.getString(R.string.existed).equals(ShadowToast.getTextOfLatestToast())
                && Screens.current(activity) instanceof ImportWithMnemonicFragment;
    }

    private static FragmentActivity openImport() {
        FragmentActivity activity = Robolectric.buildActivity(CreateOrImportWalletActivity.class).setup().get();
        activity.findViewById(R.id.btn_import_wallet).performClick();
        await(activity, ImportWithMnemonicFragment.class);
        return activity;
    }

    @Test
    public void importsTheWalletOfTwelveWords() throws Exception {
        FragmentActivity activity = openImport();
        // Twelve words failing the checksum are refused as a wrong phrase, not as a known wallet.
        assertFalse(refusedWithExists(activity, PHRASE.replace("about", "abandon")));
        // refusedWithExists only returned false, so the incorrect_phrase text is checked here.
        assertEquals(activity.getString(R.string.incorrect_phrase), ShadowToast.getTextOfLatestToast());
        // The valid phrase moves on to the password step, which also returns false.
        assertFalse(refusedWithExists(activity, PHRASE));

        await(activity, SetPasswordFragment.class);
        // assertStrength gets a password and the text, colour and icon expected for it: "password"
        // rates weak and "Import2wallet" secure.
        Screens.assertStrength(activity, "password", R.string.weak, R.color.c_e63c51, R.drawable.ic_pwd_weak);
        Screens.assertStrength(activity, "Import2wallet", R.string.secure, R.color.c_3edbb8, R.drawable.ic_pwd_secure);
        ((TextView) activity.findViewById(R.id.et_confirm_password)).setText("Import2wallet");
        ((TextView) activity.findViewById(R.id.et_password_hint)).setText("the usual");
        ((CheckBox) activity.findViewById(R.id.cb_agree_to_the_agreement)).setChecked(true);
        activity.findViewById(R.id.tv_next_step).performClick();
        // Next opens the create dialog, whose three check views are tapped before tv_confirm.
        tapDialog(activity, "CreateWalletDialogFragment", R.id.iv_check_one, R.id.iv_check_two, R.id.iv_check_three, R.id.tv_confirm);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();

        WalletEntity wallet = new WalletRepository().getWalletByAddress(ETH);
        assertEquals("wallet" + wallet.getId(), wallet.getName());
        // The same phrase also yields a BTC address, stored beside the ETH one.
        assertEquals("1LqBGSKuX5yYUonjxT5qGfpUsXKYYWeabA", wallet.getBtcAddress());
        assertEquals("the usual", wallet.getHint());
        assertEquals(WalletDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ETH, detail.getStringExtra("address"));
        // The detail screen built from that intent shows the stored name, so the extras are enough
        // for it.
        WalletDetailActivity screen = Robolectric.buildActivity(WalletDetailActivity.class, detail).setup().get();
        assertEquals(wallet.getName(), ((TextView) screen.findViewById(R.id.tv_wallet_name)).getText().toString());

        // A second import of the phrase is refused at the word step, and no row exists at the next
        // id, so nothing was added.
        assertTrue(refusedWithExists(openImport(), PHRASE));
        assertNull(new WalletRepository().getWalletById(wallet.getId() + 1));
    }

    /** Sets a password on the set-password step and confirms it. */
    private static void confirmPassword(FragmentActivity activity) {
        // Unlike the first test, no hint is typed; the same password goes into both fields.
        await(activity, SetPasswordFragment.class);
        ((TextView) activity.findViewById(R.id.et_password)).setText("Import2wallet");
        ((TextView) activity.findViewById(R.id.et_confirm_password)).setText("Import2wallet");
        ((CheckBox) activity.findViewById(R.id.cb_agree_to_the_agreement)).setChecked(true);
        activity.findViewById(R.id.tv_next_step).performClick();
        tapDialog(activity, "CreateWalletDialogFragment", R.id.iv_check_one, R.id.iv_check_two, R.id.iv_check_three, R.id.tv_confirm);
    }

    @Test
    public void theSameWordsImportedMeanwhileAreRefusedAsExistingAtThePassword() {
        // Both screens pass the word step before either wallet is stored, so neither is refused
        // there.
        FragmentActivity first = openImport();
        FragmentActivity second = openImport();
        assertFalse(refusedWithExists(first, PHRASE));
        assertFalse(refusedWithExists(second, PHRASE));
        // The first finishes and starts the detail before the second is confirmed.
        confirmPassword(first);
        waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        ShadowToast.reset();
        confirmPassword(second);
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        // The second is refused with the same "existed" text at the password step, so the check
        // runs again when storing.
        assertEquals(second.getString(R.string.existed), ShadowToast.getTextOfLatestToast());
    }
}
