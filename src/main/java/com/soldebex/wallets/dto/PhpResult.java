package com.soldebex.wallets.dto;

/**
 * Envelope of the account and community endpoints: data, a message to show on success, and the
 * cursor of a paged list. Failures come as an error status with {"errors":[...]}.
 */
public class PhpResult<T> {
    private T data;
    private String success;
    private Result.Cursor cursor;

    public T getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    public Result.Cursor getCursor() {
        return cursor;
    }
}
