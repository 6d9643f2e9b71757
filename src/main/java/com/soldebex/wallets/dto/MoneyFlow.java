/*
 * Holds one entry of money-flow data: USD and CNY flow, an exchange key and name, a logo and a
 * turnover rate, each a String with a getter and a setter.
 */
package com.soldebex.wallets.dto;

/**
 * Flows and turnover rate stay as strings, not parsed; exch_key, exch_name, logo and turnover_rate
 * are declared after the accessors.
 */
public class MoneyFlow {
    private String usd_flow;
    private String cny_flow;

    /**
     * Accessor names keep the snake_case field names, as in getUsd_flow. Fields are null until
     * set.
     */
    public String getUsd_flow() {
        return usd_flow;
    }

    public String getCny_flow() {
        return cny_flow;
    }

    public void setUsd_flow(String usd_flow) {
        this.usd_flow = usd_flow;
    }

    public void setCny_flow(String cny_flow) {
        this.cny_flow = cny_flow;
    }

    public String getExch_key() {
        return exch_key;
    }

    public String getExch_name() {
        return exch_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getTurnover_rate() {
        return turnover_rate;
    }

    public void setExch_key(String exch_key) {
        this.exch_key = exch_key;
    }

    public void setExch_name(String exch_name) {
        this.exch_name = exch_name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTurnover_rate(String turnover_rate) {
        this.turnover_rate = turnover_rate;
    }

    /**
     * Declaring fields last is legal in Java, and the accessors above use them the same way.
     */
    private String exch_key;
    private String exch_name;
    private String logo;
    private String turnover_rate;
}
