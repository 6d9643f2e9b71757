/*
 * Holds one transaction-history row: direction, an int state, amount, symbol, hash and time. It
 * has only a default constructor, so every field starts unset (false, 0 or null) until its setter
 * is called.
 */
package com.soldebex.wallets.vo;

public class TxRecordVo {
    private boolean isSend;
    /**
     * The state is an unconstrained int; no values are defined in this class.
     */
    private int state;
    private String amount;
    private String symbol;
    private String txHash;
    /**
     * The time is kept as a preformatted string rather than a numeric timestamp, so this class
     * does no sorting or formatting.
     */
    private String time;

    public String getAmount() {
        return amount;
    }

    public int getState() {
        return state;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTime() {
        return time;
    }

    public String getTxHash() {
        return txHash;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTxHash(String txHash) {
        this.txHash = txHash;
    }
}
