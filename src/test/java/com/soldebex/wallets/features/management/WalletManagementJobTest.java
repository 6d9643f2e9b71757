/*
 * Tests the management screens reached from a wallet's detail. They cover listing wallets from the
 * Me tab, renaming, showing and copying addresses, exporting the keystore and changing the
 * password behind a password check, deleting, and refusing a taken name or a wrong password.
 * Before each test the seeded wallets are cleared and wallet A is imported into field a.
 * openManagement fills detail and manage, which verify and the rename steps then use, so it must
 * run first in those tests. next takes a screen's next started intent, checks its target class and
 * builds that activity, chaining each screen from the one before.
 */
package com.soldebex.wallets.features.management;

import static com.soldebex.wallets.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.chain.eth.WalletManager;
import com.soldebex.wallets.features.SeededWallets;
import com.soldebex.wallets.features.assets.WalletDetailActivity;
import com.soldebex.wallets.features.home.HomeActivity;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.CipherException;

@RunWith(RobolectricTestRunner.class)
public class WalletManagementJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();
    /**
     * One repository, used to read and write wallet rows directly beside the UI.
     */
    private final WalletRepository repo = new WalletRepository();
    private WalletEntity a;
    /**
     * Set by openManagement; the tests check that this screen and manage follow renames and
     * deletion while open.
     */
    private WalletDetailActivity detail;
    private WalletActivity manage;

    @Before
    public void importWallet() throws Exception {
        // After clearing, A is the only seeded wallet unless a test also imports B.
        SeededWallets.clear();
        a = SeededWallets.importWallet(SeededWallets.A);
    }

    /**
     * Each call consumes one queued intent, and the class check fails at once if the screen opened
     * something else.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        SeededWallets.tap(activity.findViewById(id));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window, so views inside any of the activity's fragments are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String clip(Context context) {
        // Reads the first item of the primary clip; getPrimaryClip returns null if nothing was
        // copied.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The wallet's detail, then its management screen from there. */
    private void openManagement() {
        // The detail screen is built from just the two extras, name and address.
        detail = Robolectric.buildActivity(WalletDetailActivity.class, new Intent()
                .putExtra("walletName", a.getName()).putExtra("address", a.getAddress())).setup().get();
        click(detail, R.id.tv_wallet_manage);
        manage = next(detail, WalletActivity.class);
    }

    private VerifyPasswordActivity verify(int button, String password) {
        click(manage, button);
        VerifyPasswordActivity verify = next(manage, VerifyPasswordActivity.class);
        EditText field = verify.findViewById(R.id.et_content);
        // The field's hint shows the stored hint, and waiting on it ensures the wallet is loaded
        // before the password is typed.
        waitUntil(() -> "the usual".equals(String.valueOf(field.getHint())));
        field.setText(password);
        click(verify, R.id.tv_confirm);
        return verify;
    }

    @Test
    public void listsWalletsFromTheMeTab() throws Exception {
        // The list is expected to hold three rows, with B at position 1.
        WalletEntity b = SeededWallets.importWallet(SeededWallets.B);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.bottom_tab)).getChildAt(3).performClick();
        // Idling the main looper lets the Me tab's fragment attach before its management entry is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.mlv_wallet_management).performClick();
        WalletManagementActivity list = next(home, WalletManagementActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(b.getName(), text(row, R.id.tv_wallet_name));
        // B's balance shows 0.12 both in its row and on its wallet screen.
        assertEquals("0.12", text(row, R.id.tv_wallet_balance));
        row.performClick();
        WalletActivity wallet = next(list, WalletActivity.class);
        assertEquals(b.getName(), text(wallet, R.id.tv_wallet_name));
        assertEquals("0.12", text(wallet, R.id.tv_total_assets));
    }

    @Test
    public void renamesAndOpenScreensShowTheNewName() {
        openManagement();
        click(manage, R.id.tv_modify_wallet_name);
        ModifyWalletNameActivity rename = next(manage, ModifyWalletNameActivity.class);
        EditText name = rename.findViewById(R.id.et_wallet_name);
        // Waiting for the hint to show the current name ensures the screen has loaded before
        // typing.
        waitUntil(() -> a.getName().equals(String.valueOf(name.getHint())));
        name.setText("savings");
        click(rename, R.id.tv_confirm);
        waitUntil(rename::isFinishing);
        // Both screens already open show the new name without being rebuilt, and the repository
        // finds the row by that name.
        assertEquals("savings", text(manage, R.id.tv_wallet_name));
        assertEquals("savings", text(detail, R.id.tv_wallet_name));
        assertEquals(a.getAddress(), repo.getWalletByName("savings").getAddress());
    }

    @Test
    public void showsAndCopiesAddresses() {
        openManagement();
        click(manage, R.id.tv_address);
        WalletAddressActivity addresses = next(manage, WalletAddressActivity.class);
        // The wait is on the shown BTC text matching the stored address.
        waitUntil(() -> a.getBtcAddress().equals(text(addresses, R.id.tv_btc_address)));
        assertEquals("1LqBGSKuX5yYUonjxT5qGfpUsXKYYWeabA", a.getBtcAddress());
        assertEquals(a.getAddress(), text(addresses, R.id.tv_eth_address));
        assertEquals(a.getAddress(), text(addresses, R.id.tv_erc20_address));
        // Tapping a row copies that row's address; the ERC20 row copies the ETH address.
        addresses.findViewById(R.id.cl_btc).performClick();
        assertEquals(a.getBtcAddress(), clip(addresses));
        addresses.findViewById(R.id.cl_erc20).performClick();
        assertEquals(a.getAddress(), clip(addresses));

        // A keystore import stores no BTC address.
        WalletEntity ethOnly = new WalletEntity();
        ethOnly.setAddress("0x58a57ed9d8d624cbd12e2c467d34787555bb1b25");
        // updateName is given the id that insertWallet returns, so the row gets its name.
        repo.updateName(repo.insertWallet(ethOnly), "eth only");
        WalletAddressActivity noBtc = Robolectric.buildActivity(WalletAddressActivity.class,
                new Intent().putExtra("address", ethOnly.getAddress())).setup().get();
        // The screen hides the BTC row and its divider line1 when no BTC address is stored.
        waitUntil(() -> noBtc.findViewById(R.id.cl_btc).getVisibility() == View.GONE);
        assertEquals(View.GONE, noBtc.findViewById(R.id.line1).getVisibility());
    }

    @Test
    public void exportsKeystoreAfterThePassword() {
        openManagement();
        VerifyPasswordActivity verify = verify(R.id.tv_export_keystore, SeededWallets.PASSWORD);
        waitUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);
        ExportKeystoreActivity export = next(verify, ExportKeystoreActivity.class);
        String json = text(export, R.id.tv_content);
        // The keystore JSON holds the address without its 0x prefix, hence substring(2).
        assertTrue(json.contains("\"address\":\"" + a.getAddress().substring(2) + "\""));
        click(export, R.id.tv_copy);
        assertEquals(json, clip(export));
    }

    @Test
    public void changesPasswordReencryptingTheKeystore() throws Exception {
        openManagement();
        VerifyPasswordActivity verify = verify(R.id.tv_change_password, SeededWallets.PASSWORD);
        // The verify screen starts the next one only after accepting the password.
        waitUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);
        ChangePasswordActivity change = next(verify, ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.et_password)).setText("newpassword2");
        ((EditText) change.findViewById(R.id.et_confirm_password)).setText("newpassword2");
        ((EditText) change.findViewById(R.id.et_password_hint)).setText("the new one");
        ((CheckBox) change.findViewById(R.id.cb_agree_to_the_agreement)).setChecked(true);
        click(change, R.id.tv_confirm);
        waitUntil(change::isFinishing);
        WalletEntity stored = repo.getWalletByAddress(a.getAddress());
        assertEquals("the new one", stored.getHint());
        // The stored keystore file is read back: the new password decrypts it to the same address,
        // and the old one throws CipherException.
        String keystore = WalletManager.readWalletFileContent(stored.getFileName());
        assertEquals(a.getAddress(), WalletManager.importWalletFromKeystore("newpassword2", keystore).getAddress());
        try {
            WalletManager.importWalletFromKeystore(SeededWallets.PASSWORD, keystore);
            fail("old password still opens the keystore");
        } catch (CipherException expected) {
        }
    }

    @Test
    public void deletesWalletAndClosesItsScreens() {
        openManagement();
        VerifyPasswordActivity verify = verify(R.id.tv_delete_wallet, SeededWallets.PASSWORD);
        // With the right password the delete goes through and the verify screen finishes.
        waitUntil(verify::isFinishing);
        assertNull(repo.getWalletByAddress(a.getAddress()));
        // Deleting also finishes the management and detail screens still open behind it.
        assertTrue(manage.isFinishing());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void refusesTakenNameAndWrongPassword() {
        // A second row named "taken" for the duplicate-name check.
        WalletEntity other = new WalletEntity();
        other.setAddress("0x58a57ed9d8d624cbd12e2c467d34787555bb1b25");
        repo.updateName(repo.insertWallet(other), "taken");
        openManagement();
        click(manage, R.id.tv_modify_wallet_name);
        ModifyWalletNameActivity rename = next(manage, ModifyWalletNameActivity.class);
        EditText name = rename.findViewById(R.id.et_wallet_name);
        waitUntil(() -> a.getName().equals(String.valueOf(name.getHint())));
        name.setText("taken");
        click(rename, R.id.tv_confirm);
        // A taken name is refused with "Already exists", the screen stays open and the stored name
        // is unchanged.
        waitUntil(() -> "Already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rename.isFinishing());
        assertEquals(a.getName(), repo.getWalletByAddress(a.getAddress()).getName());

        VerifyPasswordActivity verify = verify(R.id.tv_delete_wallet, "not the password");
        // A wrong password leaves the verify screen open and the wallet stored.
        waitUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        assertNotNull(repo.getWalletByAddress(a.getAddress()));
    }
}
