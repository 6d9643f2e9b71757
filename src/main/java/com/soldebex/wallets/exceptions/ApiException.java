/*
 * Keeps the nonzero code for callers. The one-argument form builds the message from the code, so
 * code 5 gives "code 5".
 */
package com.soldebex.wallets.exceptions;

/** A reply whose Result.code is not 0. */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code) {
        this(code, "code " + code);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
