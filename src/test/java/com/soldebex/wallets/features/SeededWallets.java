/*
 * Gives the job tests a shared set-up. It holds two known mnemonics with one password, a flag that
 * skips home's first-run create/import screen, and a tap that also runs the main looper.
 * importWallet builds the ETH keystore and the BTC wallet from a mnemonic and stores them as a
 * named database row, and the tests later pass that row's name and address to activities.
 */
package com.soldebex.wallets.features;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;


import com.soldebex.wallets.chain.btc.BtcWalletService;
import com.soldebex.wallets.chain.eth.WalletInfo;
import com.soldebex.wallets.chain.eth.WalletManager;
import com.soldebex.wallets.persistence.WalletEntity;
import com.soldebex.wallets.persistence.WalletRepository;
import com.soldebex.wallets.util.PrefsHelper;


/** Puts the stand-in server's seeded wallets into the app as SetPasswordFragment imports them. */
public class SeededWallets {
    public static final String A = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    public static final String B = "legal winner thank year wave sausage worth useful legal winner thank yellow";
    public static final String PASSWORD = "password1";
    public static final String A_ETH = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
    public static final String A_BTC = "1LqBGSKuX5yYUonjxT5qGfpUsXKYYWeabA";
    public static final String B_ETH = "0x58a57ed9d8d624cbd12e2c467d34787555bb1b25";
    public static final String B_BTC = "1EBuf21icKTE5m3HWVndKx2bTxvqrWCqV6";

    /** Home's first-run create/import screen already seen. */
    public static void clear() {
        PrefsHelper.setCreateOrImportShown(true);
    }

    /** A tap, then the frame after it (ButterKnife lets one click through per frame). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Derives both the ETH keystore and the BTC wallet from the same mnemonic and PASSWORD, then
     * inserts the row. The row is read back after renaming, so the caller gets the stored name
     * rather than the bare entity built here.
     */
    public static WalletEntity importWallet(String mnemonic) throws Exception {
        WalletInfo info = WalletManager.importWalletFromMnemonic(PASSWORD, mnemonic);
        WalletEntity wallet = new WalletEntity();
        wallet.setFileName(info.getFilename());
        wallet.setAddress(info.getEthAddress());
        wallet.setHint("the usual");
        wallet.setBtcAddress(BtcWalletService.INSTANCE.recoverWallet(mnemonic, PASSWORD).getAddress());
        WalletRepository repo = new WalletRepository();
        long id = repo.insertWallet(wallet);
        // Naming needs the generated id, so it must come after insertWallet; for example, id 3
        // gives "wallet3". CreateWalletJobTest expects wallets made through the app to carry this
        // same wallet-plus-id name.
        repo.updateName(id, "wallet" + id);
        return repo.getWalletById(id);
    }
}
