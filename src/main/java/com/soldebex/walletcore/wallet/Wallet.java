package com.soldebex.walletcore.wallet;

import com.soldebex.walletcore.wallet.model.TokenException;

import org.bitcoinj.core.ECKey;
import org.web3j.crypto.CipherException;
import org.web3j.crypto.WalletFile;

/**
 * A BTC wallet: a V3 keystore of its m/44'/0'/0'/0/0 key whose address field holds the P2PKH
 * address, so it can be listed without the password.
 */
public class Wallet {

    final WalletFile keystore;

    Wallet(WalletFile keystore) {
        this.keystore = keystore;
    }

    public String getAddress() {
        return keystore.getAddress();
    }

    /** The compressed signing key; a wrong password throws TokenException("password_incorrect"). */
    public ECKey decryptKey(String password) {
        try {
            return ECKey.fromPrivate(org.web3j.crypto.Wallet.decrypt(password, keystore).getPrivateKey());
        } catch (CipherException e) {
            throw new TokenException("password_incorrect");
        }
    }
}
