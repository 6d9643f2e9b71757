package com.soldebex.walletcore.wallet.model;

/** A refused wallet-core operation; the message is an error key such as "privatekey_invalid". */
public class TokenException extends RuntimeException {

    public TokenException(String message) {
        super(message);
    }
}
