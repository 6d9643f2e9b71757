/*
 * Maps each address to its Wallet, loaded from JSON keystore files in a wallets subfolder of
 * storage's folder and updated on each save. storage must be set before any call, because every
 * path reads it through walletsDir.
 */
package com.soldebex.walletcore.wallet;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldebex.walletcore.wallet.model.TokenException;

import org.web3j.crypto.WalletFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The registry of BTC wallets, each kept as one keystore file under storage's folder. */
public class WalletManager {

    public static KeystoreStorage storage;

    /**
     * Keyed by the address stored in each keystore. Entries are only added or replaced, never
     * removed, so a wallet stays listed after its file is gone.
     */
    private static final Map<String, Wallet> wallets = new ConcurrentHashMap<>();
    private static final ObjectMapper mapper = new ObjectMapper();

    private static File walletsDir() {
        File dir = new File(storage.getKeystoreDir(), "wallets");
        dir.mkdirs();
        return dir;
    }

    /** Loads every stored keystore into the registry; unreadable files are skipped. */
    public static List<Wallet> scanWallets() {
        File[] files = walletsDir().listFiles();
        // listFiles gives null when the folder can't be listed, and that is treated as no files.
        for (File file : files == null ? new File[0] : files) {
            try {
                Wallet wallet = new Wallet(mapper.readValue(file, WalletFile.class));
                wallets.put(wallet.getAddress(), wallet);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>(wallets.values());
    }

    public static Wallet findWalletByAddress(String chainType, String address) {
        if (!"BITCOIN".equals(chainType)) throw new TokenException("unsupported_chain_type");
        // Disk is read only while the map is empty, so files added later show up only through
        // saveWallet or a call to scanWallets.
        if (wallets.isEmpty()) scanWallets();
        Wallet wallet = wallets.get(address);
        if (wallet == null) throw new TokenException("wallet_not_found");
        return wallet;
    }

    /** Stores the wallet, replacing any with the same address. */
    static Wallet saveWallet(Wallet wallet) throws IOException {
        // The file is written before the map entry, so a failed write throws and leaves the
        // registry as it was.
        mapper.writeValue(new File(walletsDir(), wallet.getAddress() + ".json"), wallet.keystore);
        wallets.put(wallet.getAddress(), wallet);
        return wallet;
    }
}
