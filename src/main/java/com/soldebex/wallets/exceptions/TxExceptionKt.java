package com.soldebex.wallets.exceptions;

/**
 * Error codes that tell whether a transaction failed while being signed or while being pushed.
 */
public final class TxExceptionKt {
    public static final int ERROR_CODE_SIGN = 1;
    public static final int ERROR_CODE_PUSH_TX = 2;
}
