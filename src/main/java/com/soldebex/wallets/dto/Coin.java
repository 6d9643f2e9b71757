/*
 * Market quote for one trading pair on one exchange, decoded by Gson: prices, changes over several
 * windows, volume, turnover, ranking and exchange identity. JSON keys that begin with a digit are
 * bound through @SerializedName to fields prefixed _$. Several getters replace null with "0.00",
 * and two companion getters parse the USD price and the 24h change into doubles.
 */
package com.soldebex.wallets.dto;

import com.google.gson.annotations.SerializedName;

public class Coin {

    //涨跌、 涨跌比、 价格

    @SerializedName("5m_degree")
    private String _$5m_degree;
    private String price;
    /**
     * Typed Object, so the JSON value keeps whatever form Gson decodes; getQuantity_ratio
     * substitutes the String "0.00" only when it is null.
     */
    private Object quantity_ratio;
    private String ranking;
    private Object commission_ratio;
    /**
     * Java names cannot start with a digit, so the JSON key 1h_degree, like 5m_degree above and
     * 24h_change_val below, is bound to a _$ field; renaming the field is harmless, changing the
     * annotation string is not.
     */
    @SerializedName("1h_degree")
    private String _$1h_degree;
    private boolean is_current_user_following;
    private String coin_show;
    private Object supply_value;
    @SerializedName("24h_change_val")
    private String _$24h_change_val;
    private String exch_key;
    private String high_price;

    private String low_price;//最低价
    /**
     * Gson skips the static constants, but type is an instance field, so a JSON key named type
     * overrides this TYPE_LIST default; with the implicit no-arg constructor the default holds
     * otherwise.
     */
    private int type = TYPE_LIST;
    public static final int TYPE_LINE_CHART = 0;
    public static final int TYPE_LIST = 1;
    public static final int TYPE_AICOIN = 2;

    /**
     * Null becomes "0.00", the same placeholder used by getUsdprice, get_$24h_degree and the two
     * ratio getters.
     */
    public String getCnyprice() {
        return cnyprice != null ?cnyprice : "0.00";
    }

    public String getCoin_show() {
        return coin_show;
    }

    public Object getCommission_ratio() {
        return commission_ratio != null ? commission_ratio : "0.00" ;
    }

    public String getCurrent_turnover() {
        return current_turnover;
    }

    public String getCurrent_vol() {
        return current_vol;
    }

    public String getExch_key() {
        return exch_key;
    }

    public String getExch_logo() {
        return exch_logo;
    }

    public String getExch_name() {
        return exch_name;
    }

    public String getHigh_price() {
        return high_price;
    }

    public String getLow_price() {
        return low_price;
    }

    public String getPair_key() {
        return pair_key;
    }

    public String getPair_name() {
        return pair_name;
    }

    public String getPrice() {
        return price;
    }

    public Object getQuantity_ratio() {
        return quantity_ratio != null ? quantity_ratio : "0.00";
    }

    public String getRanking() {
        return ranking;
    }

    public Object getSupply_value() {
        return supply_value;
    }

    public int getTime_updated() {
        return time_updated;
    }

    public String getTurnover_rate() {
        return turnover_rate;
    }

    public int getType() {
        return type;
    }

    public String getUsdprice() {
        return usdprice != null ? usdprice : "0.00";
    }

    /**
     * Parses usdprice on each call: "12.5" gives 12.5 and null gives 0, but an empty or
     * non-numeric string throws NumberFormatException because only null is checked.
     */
    public double getUsdpriceDouble(){
        return usdprice != null ? Double.parseDouble(usdprice) : 0;
    }

    public String get_$1h_degree() {
        return _$1h_degree;
    }

    public String get_$24h_change_val() {
        return _$24h_change_val;
    }

    public String get_$24h_degree() {
        return _$24h_degree != null ? _$24h_degree : "0.00";
    }

    /**
     * Same rule for the 24h change: "-3.2" yields -3.2 and null yields 0, matching the "0.00" that
     * get_$24h_degree returns for null.
     */
    public double get_$24h_degree_double(){
        return _$24h_degree != null ? Double.parseDouble(_$24h_degree) : 0;
    }

    public String get_$5m_degree() {
        return _$5m_degree;
    }

    public boolean isIs_current_user_following() {
        return is_current_user_following;
    }

    public void setCnyprice(String cnyprice) {
        this.cnyprice = cnyprice;
    }

    public void setCoin_show(String coin_show) {
        this.coin_show = coin_show;
    }

    public void setCommission_ratio(Object commission_ratio) {
        this.commission_ratio = commission_ratio;
    }

    public void setCurrent_turnover(String current_turnover) {
        this.current_turnover = current_turnover;
    }

    public void setCurrent_vol(String current_vol) {
        this.current_vol = current_vol;
    }

    public void setExch_key(String exch_key) {
        this.exch_key = exch_key;
    }

    public void setExch_logo(String exch_logo) {
        this.exch_logo = exch_logo;
    }

    public void setExch_name(String exch_name) {
        this.exch_name = exch_name;
    }

    public void setHigh_price(String high_price) {
        this.high_price = high_price;
    }

    public void setIs_current_user_following(boolean is_current_user_following) {
        this.is_current_user_following = is_current_user_following;
    }

    public void setLow_price(String low_price) {
        this.low_price = low_price;
    }

    public void setPair_key(String pair_key) {
        this.pair_key = pair_key;
    }

    public void setPair_name(String pair_name) {
        this.pair_name = pair_name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity_ratio(Object quantity_ratio) {
        this.quantity_ratio = quantity_ratio;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public void setSupply_value(Object supply_value) {
        this.supply_value = supply_value;
    }

    public void setTime_updated(int time_updated) {
        this.time_updated = time_updated;
    }

    public void setTurnover_rate(String turnover_rate) {
        this.turnover_rate = turnover_rate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsdprice(String usdprice) {
        this.usdprice = usdprice;
    }

    public void set_$1h_degree(String _$1h_degree) {
        this._$1h_degree = _$1h_degree;
    }

    public void set_$24h_change_val(String _$24h_change_val) {
        this._$24h_change_val = _$24h_change_val;
    }

    public void set_$24h_degree(String _$24h_degree) {
        this._$24h_degree = _$24h_degree;
    }

    public void set_$5m_degree(String _$5m_degree) {
        this._$5m_degree = _$5m_degree;
    }

    /**
     * Fields declared after the accessors behave exactly like those at the top; declaration order
     * does not affect Gson's key matching.
     */
    private String cnyprice;
    private String current_turnover;
    private String current_vol;
    private String exch_logo;
    private String exch_name;
    private String pair_name;
    private String pair_key;
    private String usdprice;
    private String turnover_rate;
    /**
     * Primitive int, so a missing key reads as 0, and a JSON number above 2147483647 makes
     * decoding fail rather than wrap.
     */
    private int time_updated;
    /**
     * Maps the digit-led key 24h_degree; both get_$24h_degree and get_$24h_degree_double read this
     * field.
     */
    @SerializedName("24h_degree")
    private String _$24h_degree;
}
