/*
 * Pairs an error's field name with its message; @Expose keeps both when Gson is built to skip
 * fields lacking it.
 */
package com.soldebex.wallets.dto;

import com.google.gson.annotations.Expose;

public class ErrorMessage {
    /**
     * 返回错误字段
     */
    @Expose
    String field;
    /**
     * 返回错误消息
     */
    @Expose
    String message;


    public String getField() {
        return field;
    }


    public String getMessage() {
        return message;
    }


}
