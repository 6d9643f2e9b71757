/*
 * Holds one coin's premium rate, spot price and otc price as strings exactly as received. No rate
 * is computed from the two prices here, and unset fields read as null.
 */
package com.soldebex.wallets.dto;

public class TransactionPremium {

    private String coin;
    private String premium_rate;
    private String spot_price;
    private String otc_price;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getPremium_rate() {
        return premium_rate;
    }

    public void setPremium_rate(String premium_rate) {
        this.premium_rate = premium_rate;
    }

    public String getSpot_price() {
        return spot_price;
    }

    public void setSpot_price(String spot_price) {
        this.spot_price = spot_price;
    }

    public String getOtc_price() {
        return otc_price;
    }

    public void setOtc_price(String otc_price) {
        this.otc_price = otc_price;
    }
}
