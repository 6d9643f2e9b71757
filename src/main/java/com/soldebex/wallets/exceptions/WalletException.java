package com.soldebex.wallets.exceptions;

/** A refused wallet operation; code 1 is a wallet that is already there (name or address). */
public class WalletException extends RuntimeException {
    private final int code;

    public WalletException(int code) {
        super("wallet error " + code);
        this.code = code;
    }

    public WalletException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
