package com.soldebex.walletcore.wallet.transaction;

/** A signed transaction: its raw hex and its id in display (big-endian) hex. */
public class TxSignResult {

    private final String signedTx;
    private final String txHash;

    TxSignResult(String signedTx, String txHash) {
        this.signedTx = signedTx;
        this.txHash = txHash;
    }

    public String getSignedTx() {
        return signedTx;
    }

    public String getTxHash() {
        return txHash;
    }
}
