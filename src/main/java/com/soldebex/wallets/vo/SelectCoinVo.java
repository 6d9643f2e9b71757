/*
 * Holds one coin entry for a selection list: its symbol, a double balance, a contract address, a
 * selected flag and a decimals count. Plain getters and setters expose them with no checks.
 */
package com.soldebex.wallets.vo;

public class SelectCoinVo {
    private String symbol;
    private double count;
    private String contractAddress;
    private boolean selected;
    private int decimals;

    /**
     * Only symbol, count and contract address are set here, so selected starts false and decimals
     * starts 0 until the setters are called.
     */
    public SelectCoinVo(String symbol, double count, String contractAddress) {
        this.symbol = symbol;
        this.count = count;
        this.contractAddress = contractAddress;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * The count is a double, so large or highly precise balances can lose precision compared with
     * a string or BigDecimal amount.
     */
    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getDecimals() {
        return decimals;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }
}
