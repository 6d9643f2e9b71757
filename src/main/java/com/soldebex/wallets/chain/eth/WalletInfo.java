package com.soldebex.wallets.chain.eth;

import org.web3j.crypto.Bip39Wallet;

/**
 * A keystore file name and its mnemonic, with the fields as the screens use them: filePath is the
 * ETH address, address/name the display name, id/createdAt the stored row id.
 */
public class WalletInfo extends Bip39Wallet {

    private String filePath;
    private String address;
    private long createdAt;

    public WalletInfo(String filename, String mnemonic) {
        super(filename, mnemonic);
    }

    public String getFilePath() {
        return filePath;
    }

    public WalletInfo setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public WalletInfo setAddress(String address) {
        this.address = address;
        return this;
    }

    public WalletInfo setName(String name) {
        return setAddress(name);
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public WalletInfo setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public WalletInfo setId(long id) {
        return setCreatedAt(id);
    }
}
