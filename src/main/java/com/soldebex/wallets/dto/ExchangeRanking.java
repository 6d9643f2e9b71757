/*
 * Holds one exchange's key, name and turnover, with the turnover kept twice as strings, as
 * current_turnover and usd_current_turnover, neither derived from the other.
 */
package com.soldebex.wallets.dto;

/**
 * 交易所排名
 */

public class ExchangeRanking {
    private String exch_key;
    private String exch_name;
    private String current_turnover;

    public String getExch_key() {
        return exch_key;
    }

    public void setExch_key(String exch_key) {
        this.exch_key = exch_key;
    }

    public String getExch_name() {
        return exch_name;
    }

    public void setExch_name(String exch_name) {
        this.exch_name = exch_name;
    }

    public String getCurrent_turnover() {
        return current_turnover;
    }

    public void setCurrent_turnover(String current_turnover) {
        this.current_turnover = current_turnover;
    }

    public String getUsd_current_turnover() {
        return usd_current_turnover;
    }

    public void setUsd_current_turnover(String usd_current_turnover) {
        this.usd_current_turnover = usd_current_turnover;
    }

    /**
     * Declared after its accessors, which Java allows; field order has no effect on binding by
     * name.
     */
    private String usd_current_turnover;
}
