/*
 * Holds one point of a series: exponent and price as doubles and time as a long. Both getters
 * narrow the doubles to float, which keeps about seven significant digits.
 */
package com.soldebex.wallets.dto;

public class Trend {

    private double exponent;
    private double price;
    private long time;

    public float getExponent() {
        return Float.parseFloat(exponent + "");
    }

    public float getPrice() {
        return (float) price;

    }

    public long getTime() {
        return time;
    }

    public void setExponent(double exponent) {
        this.exponent = exponent;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
