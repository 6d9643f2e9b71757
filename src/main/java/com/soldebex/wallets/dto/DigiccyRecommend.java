/*
 * Holds one market row for a coin on an exchange, mostly as raw strings for prices, volumes and
 * percentage changes, plus optional lists of WordIndex and TransactionPremium entries. The int
 * type field tags which kind of row an instance is, using the four TYPE_ constants, and defaults
 * to TYPE_DIGICCY_RECOMMEND. Only the two price getters derive anything: they replace a missing
 * value with "0.00". Everything else is stored and returned unchanged, including nulls.
 */
package com.soldebex.wallets.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DigiccyRecommend {
    /**
     * Values for the type field. The numbers 0 to 3 are distinct, so a switch over getType() can
     * tell the four row kinds apart.
     */
    public static final int TYPE_WORD_INDEX=0;
    public static final int TYPE_EXCHANGE_ANNOUNCEMENT=1;
    public static final int TYPE_TRANSACTION_PREMIUM=2;
    public static final int TYPE_DIGICCY_RECOMMEND=3;
    private boolean is_current_user_following;
    private String exch_key;
    private String exch_name;
    private String exch_logo;
    private String coin_show;
    private String current_vol;
    private String low_price;
    /**
     * Unlike the other market values this is an int, so a missing value reads as 0 rather than
     * null.
     */
    private  int time_updated;
    private String supply_value;
    private String turnover_rate;
    private String commission_ratio;
    private String price;
    private String pair_key;
    private String pair_name;
    private String high_price;
    private String quantity_ratio;
    private String current_turnover;
    private String cnyprice;
    private String usdprice;
    @SerializedName("24h_degree")
    private String _$24h_degree;
    @SerializedName("1h_degree")
    private String _$1h_degree;
    @SerializedName("5m_degree")
    private String _$5m_degree;
    /**
     * Neither list is created by the class; both stay null until set, so callers must check before
     * iterating.
     */
    private List<WordIndex> words;
    private List<TransactionPremium> transactionPremiums;
    /**
     * Gson fills a class that has a no-arg constructor through that constructor, so this
     * initializer runs and a row parsed from JSON without a "type" key still reports 3.
     */
    private int type=TYPE_DIGICCY_RECOMMEND;

    public boolean isIs_current_user_following() {
        return is_current_user_following;
    }

    public String getExch_key() {
        return exch_key;
    }

    public String getExch_name() {
        return exch_name;
    }

    public String getExch_logo() {
        return exch_logo;
    }

    public String getCoin_show() {
        return coin_show;
    }

    public String getCurrent_vol() {
        return current_vol;
    }

    public String getLow_price() {
        return low_price;
    }

    public String getHigh_price() {
        return high_price;
    }

    public int getTime_updated() {
        return time_updated;
    }

    public String getSupply_value() {
        return supply_value;
    }

    public String getTurnover_rate() {
        return turnover_rate;
    }

    public String getCommission_ratio() {
        return commission_ratio;
    }

    /**
     * Returns the text bound from "24h_degree" as is; no number parsing happens here, so
     * formatting is left to the caller.
     */
    public String get_$24h_degree() {
        return _$24h_degree;
    }

    public String get_$1h_degree() {
        return _$1h_degree;
    }

    public String get_$5m_degree() {
        return _$5m_degree;
    }

    public String getPrice() {
        return price;
    }

    public String getPair_key() {
        return pair_key;
    }

    public String getPair_name() {
        return pair_name;
    }


    public String getQuantity_ratio() {
        return quantity_ratio;
    }

    public String getCurrent_turnover() {
        return current_turnover;
    }


    /**
     * A null cnyprice yields "0.00", so the caller gets a displayable string; an empty string is
     * returned as is, since only null is replaced.
     */
    public String getCnyprice() {
        if (cnyprice != null) {
            return cnyprice;
        }
        return "0.00";
    }

    /**
     * Same fallback as getCnyprice: null becomes "0.00", and any other value, including "", comes
     * back unchanged.
     */
    public String getUsdprice() {
        if (usdprice != null) {
            return usdprice;
        }
        return "0.00";
    }

    public List<WordIndex> getWords() {
        return words;
    }

    public int getType() {
        return type;
    }

    public List<TransactionPremium> getTransactionPremiums() {
        return transactionPremiums;
    }

    public void setIs_current_user_following(boolean is_current_user_following) {
        this.is_current_user_following = is_current_user_following;
    }

    public void setExch_key(String exch_key) {
        this.exch_key = exch_key;
    }

    public void setExch_name(String exch_name) {
        this.exch_name = exch_name;
    }

    public void setExch_logo(String exch_logo) {
        this.exch_logo = exch_logo;
    }

    public void setCoin_show(String coin_show) {
        this.coin_show = coin_show;
    }

    public void setCurrent_vol(String current_vol) {
        this.current_vol = current_vol;
    }

    public void setLow_price(String low_price) {
        this.low_price = low_price;
    }

    public void setHigh_price(String high_price) {
        this.high_price = high_price;
    }

    public void setTime_updated(int time_updated) {
        this.time_updated = time_updated;
    }

    public void setSupply_value(String supply_value) {
        this.supply_value = supply_value;
    }

    public void setTurnover_rate(String turnover_rate) {
        this.turnover_rate = turnover_rate;
    }

    public void setCommission_ratio(String commission_ratio) {
        this.commission_ratio = commission_ratio;
    }

    public void set_$24h_degree(String _$24h_degree) {
        this._$24h_degree = _$24h_degree;
    }

    public void set_$1h_degree(String _$1h_degree) {
        this._$1h_degree = _$1h_degree;
    }

    public void set_$5m_degree(String _$5m_degree) {
        this._$5m_degree = _$5m_degree;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPair_key(String pair_key) {
        this.pair_key = pair_key;
    }

    public void setPair_name(String pair_name) {
        this.pair_name = pair_name;
    }


    public void setQuantity_ratio(String quantity_ratio) {
        this.quantity_ratio = quantity_ratio;
    }

    public void setCurrent_turnover(String current_turnover) {
        this.current_turnover = current_turnover;
    }


    public void setCnyprice(String cnyprice) {
        this.cnyprice = cnyprice;
    }

    public void setUsdprice(String usdprice) {
        this.usdprice = usdprice;
    }

    /**
     * Any int is accepted; nothing checks it against the four TYPE_ constants.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setTransactionPremiums(List<TransactionPremium> transactionPremiums) {
        this.transactionPremiums = transactionPremiums;
    }

    public void setWords(List<WordIndex> words) {
        this.words = words;
    }
}
