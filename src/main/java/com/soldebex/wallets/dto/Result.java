package com.soldebex.wallets.dto;

/**
 * Envelope of the wallet, market and version endpoints: code 0 is success, any other value a
 * failure; paged lists carry a cursor.
 */
public class Result<T> {
    public int code;
    public String msg;
    public T data;
    private Cursor cursor;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /** Position of a page in a list: offset and limit as asked, total as the server counts. */
    public static class Cursor {
        private int offset;
        private int limit;
        private int total;

        public int getOffset() {
            return offset;
        }

        public int getLimit() {
            return limit;
        }

        public int getTotal() {
            return total;
        }
    }
}
