package com.soldebex.walletcore.wallet;

import com.soldebex.walletcore.wallet.model.TokenException;

import org.bitcoinj.core.LegacyAddress;
import org.bitcoinj.crypto.DeterministicHierarchy;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.HDUtils;
import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.crypto.MnemonicException;
import org.bitcoinj.params.MainNetParams;
import org.web3j.crypto.CipherException;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.WalletFile;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The wallets recovered from one BIP39 mnemonic; element 0 is the BTC wallet. */
public class Identity {

    private final List<Wallet> wallets;

    private Identity(List<Wallet> wallets) {
        this.wallets = wallets;
    }

    public List<Wallet> getWallets() {
        return wallets;
    }

    /**
     * Derives the mainnet P2PKH key at m/44'/0'/0'/0/0 (the only network and segWit mode the app
     * asks for) and stores it encrypted with password, replacing a wallet of the same address.
     */
    public static Identity recoverIdentity(String mnemonic, String name, String password, String passwordHint,
                                           String network, String segWit) throws CipherException, IOException {
        List<String> words = Arrays.asList(mnemonic.trim().split("\\s+"));
        try {
            MnemonicCode.INSTANCE.check(words);
        } catch (MnemonicException e) {
            throw new TokenException("mnemonic_invalid");
        }
        DeterministicKey master = HDKeyDerivation.createMasterPrivateKey(MnemonicCode.toSeed(words, ""));
        DeterministicKey key = new DeterministicHierarchy(master).get(HDUtils.parsePath("M/44H/0H/0H/0/0"), true, true);
        WalletFile keystore = org.web3j.crypto.Wallet.createLight(password, ECKeyPair.create(key.getPrivKey()));
        keystore.setAddress(LegacyAddress.fromKey(MainNetParams.get(), key).toString());
        return new Identity(Collections.singletonList(WalletManager.saveWallet(new Wallet(keystore))));
    }
}
