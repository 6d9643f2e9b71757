package com.soldebex.wallets;

import com.soldebex.wallets.chain.btc.BtcWalletService;
import com.soldebex.wallets.chain.eth.WalletInfo;
import com.soldebex.wallets.chain.eth.WalletManager2;
import com.soldebex.wallets.persistence.Wallet2;
import com.soldebex.wallets.persistence.WalletRepository;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** Puts a wallet of a seeded phrase into the app as the mnemonic import does (SetPasswordFragment). */
public class SeededWallets {
    public static final String PHRASE = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    public static final String ETH = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
    public static final String BTC = "1LqBGSKuX5yYUonjxT5qGfpUsXKYYWeabA";
    /** The other seeded phrase ("legal winner ... yellow"), used as the payee. */
    public static final String OTHER_ETH = "0x58a57ed9d8d624cbd12e2c467d34787555bb1b25";
    public static final String OTHER_BTC = "1EBuf21icKTE5m3HWVndKx2bTxvqrWCqV6";
    public static final String PASSWORD = "password1";

    /**
     * Imports PHRASE under PASSWORD as the only wallet (the database outlives a test, as it is one
     * per process) and returns its name. Runs on io, as the app does.
     */
    public static String importSeeded() {
        return Single.fromCallable(() -> {
            WalletRepository repository = new WalletRepository();
            repository.deleteWallets(repository.getNamedWallets().blockingGet());
            repository.deleteWallets(repository.getUnnamedWallets().blockingGet());
            WalletInfo info = WalletManager2.importWalletFromMnemonic(PASSWORD, PHRASE);
            Wallet2 wallet = new Wallet2();
            wallet.setFileName(info.getFilename());
            wallet.setAddress(info.getFilePath());
            wallet.setBtcAddress(BtcWalletService.INSTANCE.recoverWallet(PHRASE, PASSWORD).getAddress());
            long id = repository.insertWallet(wallet);
            repository.updateName(id, "wallet" + id);
            return "wallet" + id;
        }).subscribeOn(Schedulers.io()).blockingGet();
    }
}
