package com.soldebex.wallets.chain.eth;

import com.soldebex.wallets.App;

import java.io.File;

/** The folder of the ETH keystore files, apart from walletcore's BTC files. */
public class WalletManager {

    static File keystoreDir() {
        File dir = new File(App.getInstance().getFilesDir(), "keystore");
        dir.mkdirs();
        return dir;
    }

    /** The keystore file of a stored file name; null when there is no name. */
    public static File getWalletFile(String fileName) {
        return fileName == null ? null : new File(keystoreDir(), fileName);
    }
}
