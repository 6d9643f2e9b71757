package com.soldebex.wallets.chain.eth;

import org.web3j.crypto.Bip39Wallet;

/**
 * A keystore file name and its mnemonic, with the wallet's ETH address, its display name and its
 * stored row id as the screens fill them in.
 */
public class WalletInfo extends Bip39Wallet {

    private String ethAddress;
    private String name;
    private long id;

    public WalletInfo(String filename, String mnemonic) {
        super(filename, mnemonic);
    }

    public String getEthAddress() {
        return ethAddress;
    }

    public WalletInfo setEthAddress(String ethAddress) {
        this.ethAddress = ethAddress;
        return this;
    }

    public String getName() {
        return name;
    }

    public WalletInfo setName(String name) {
        this.name = name;
        return this;
    }

    public long getId() {
        return id;
    }

    public WalletInfo setId(long id) {
        this.id = id;
        return this;
    }
}
