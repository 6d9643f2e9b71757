/*
 * Walks the create-wallet flow of CreateOrImportWalletActivity twice. The first run stops once the
 * twelve words show and is backed out of, which leaves an unnamed row and its keystore. The second
 * run completes the word check, first with two words swapped, which a toast rejects, then in
 * order, which opens WalletDetailActivity. The stored wallet is then compared with keys derived
 * separately from the same words with bitcoinj and web3j. Finally, opening the activity again must
 * remove the abandoned row and its file.
 */
package com.soldebex.wallets.features.create;

import static com.soldebex.wallets.StandInServerRule.waitUntil;
import static com.soldebex.wallets.features.create.Screens.await;
import static com.soldebex.wallets.features.create.Screens.tapDialog;
import static com.soldebex.wallets.features.create.Screens.typeWords;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.chain.eth.WalletManager;
import com.soldebex.wallets.features.assets.WalletDetailActivity;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bitcoinj.core.LegacyAddress;
import org.bitcoinj.crypto.DeterministicHierarchy;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.HDUtils;
import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.params.MainNetParams;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.WalletUtils;

@RunWith(RobolectricTestRunner.class)
public class CreateWalletJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    /**
     * Expected to rate as secure; the confirm field gets the same value, so both the strength and
     * the match checks pass.
     */
    private static final String PASSWORD = "Create2wallet";

    /** From the create/import screen to the 12 words shown; returns them. */
    private static String[] createUntilWordsShown(FragmentActivity activity) {
        // Starts from the create/import choice screen, so the second call depends on the back step
        // having returned there.
        activity.findViewById(R.id.btn_create_wallet).performClick();
        await(activity, CreateWalletFragment.class);
        // A weak password shows red and the weak icon; a secure one green and the secure icon.
        Screens.assertStrength(activity, "password", R.string.weak, R.color.c_e63c51, R.drawable.ic_pwd_weak);
        Screens.assertStrength(activity, PASSWORD, R.string.secure, R.color.c_3edbb8, R.drawable.ic_pwd_secure);
        // The strength label must stay visible after the second password, not only change its
        // text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_password_strength).getVisibility());
        ((TextView) activity.findViewById(R.id.et_confirm_password)).setText(PASSWORD);
        ((CheckBox) activity.findViewById(R.id.cb_agree_to_the_agreement)).setChecked(true);
        activity.findViewById(R.id.tv_next_step).performClick();
        // All three acknowledgements of the warning dialog are ticked before confirming.
        tapDialog(activity, "CreateWalletDialogFragment", R.id.iv_check_one, R.id.iv_check_two, R.id.iv_check_three, R.id.tv_confirm);
        await(activity, GenerateMnemonicPhraseFragment.class);
        // The words are read in grid display order, which is the order the verification step
        // expects them typed back.
        TextView[] cells = Screens.cells(activity.findViewById(R.id.rl_generate_mnemonic_phrase), R.id.tv_content);
        String[] words = new String[12];
        for (int i = 0; i < 12; i++) words[i] = cells[i].getText().toString();
        return words;
    }

    @Test
    public void createsAWalletOnceTheWordsArePickedBackInOrder() throws Exception {
        WalletRepository store = new WalletRepository();
        FragmentActivity activity = Robolectric.buildActivity(CreateOrImportWalletActivity.class).setup().get();

        // Leaving the backup half-way leaves an unnamed row and its keystore.
        createUntilWordsShown(activity);
        // Leaving the word screen asks for confirmation, and btn_right confirms leaving.
        activity.onBackPressed();
        tapDialog(activity, "GenerateMnemonicPhraseFragment", R.id.btn_right);
        await(activity, CreateOrImportWalletFragment.class);
        // get(0) takes the first unnamed row, which here is the one the abandoned run left; its
        // keystore already exists without any name having been given.
        WalletEntity abandoned = store.getUnnamedWallets().blockingGet().get(0);
        assertTrue(WalletManager.getWalletFile(abandoned.getFileName()).exists());

        // Only this run's words are verified and checked against the stored wallet below.
        String[] words = createUntilWordsShown(activity);
        activity.findViewById(R.id.tv_validate).performClick();
        // This dialog has two acknowledgements before confirm.
        tapDialog(activity, "GenerateMnemonicPhraseFragment", R.id.iv_check_one, R.id.iv_check_two, R.id.tv_confirm);
        await(activity, VerificationMnemonicFragment.class);
        RecyclerView cells = activity.findViewById(R.id.recyclerview);
        // Swapping positions 0 and 1 keeps the same twelve words in the wrong order, which must
        // give the retry toast instead of moving on.
        String[] swapped = words.clone();
        swapped[0] = words[1];
        swapped[1] = words[0];
        typeWords(cells, swapped);
        activity.findViewById(R.id.tv_next_step).performClick();
        assertEquals(activity.getString(R.string.error_please_try_again), ShadowToast.getTextOfLatestToast());

        // Retyping into the same grid overwrites all twelve cells with the words in their shown
        // order.
        typeWords(cells, words);
        activity.findViewById(R.id.tv_next_step).performClick();
        // The wallet is saved asynchronously, so the test polls until an activity start is queued.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Looking the row up by the name in the intent ties the intent, the database row and the
        // keystore together.
        WalletEntity wallet = store.getWalletByName(detail.getStringExtra("walletName"));
        assertEquals("wallet" + wallet.getId(), wallet.getName());
        assertEquals(wallet.getAddress(), detail.getStringExtra("address"));
        // Decrypting the keystore file with PASSWORD must yield the stored ETH address.
        assertEquals(wallet.getAddress(), WalletUtils.loadCredentials(PASSWORD, WalletManager.getWalletFile(wallet.getFileName())).getAddress());
        List<String> phrase = Arrays.asList(words);
        // bitcoinj derives a seed from the words with an empty passphrase, follows path
        // M/44H/0H/0H/0/0 and forms a legacy mainnet address, which must equal the stored BTC
        // address.
        assertEquals(LegacyAddress.fromKey(MainNetParams.get(), new DeterministicHierarchy(HDKeyDerivation.createMasterPrivateKey(
                MnemonicCode.toSeed(phrase, ""))).get(HDUtils.parsePath("M/44H/0H/0H/0/0"), true, true)).toString(), wallet.getBtcAddress());
        // The BTC wallet file lies under files/wallets and is named by its address.
        assertTrue(new File(activity.getFilesDir(), "wallets/" + wallet.getBtcAddress() + ".json").exists());
        // web3j's BIP44 helper derives an ETH key from the same words; a match shows the ETH
        // address also comes from the mnemonic.
        assertEquals(wallet.getAddress(), org.web3j.crypto.Credentials.create(org.web3j.crypto.Bip44WalletUtils.generateBip44KeyPair(
                org.web3j.crypto.Bip32ECKeyPair.generateKeyPair(org.web3j.crypto.MnemonicUtils.generateSeed(String.join(" ", words), "")))).getAddress());

        // The next open clears the unnamed row and its keystore file.
        Robolectric.buildActivity(CreateOrImportWalletActivity.class).setup();
        // A fresh launch of the activity starts the cleanup, and the test polls until the
        // abandoned row is gone.
        waitUntil(() -> store.getWalletById(abandoned.getId()) == null);
        assertFalse(WalletManager.getWalletFile(abandoned.getFileName()).exists());
        // The completed wallet survives the cleanup with its name intact.
        assertEquals(wallet.getName(), store.getWalletById(wallet.getId()).getName());
    }
}
