package com.soldebex.walletcore.wallet;

import java.io.File;

/** Tells the wallet core which folder its keystore files live in. */
public interface KeystoreStorage {

    File getKeystoreDir();
}
