package com.soldebex.wallets.dto;

/** Bitcoin fee rates in satoshi per byte; the app reads halfHourFee. */
public class BtcFeeDto {
    private int fastestFee;
    private int halfHourFee;
    private int hourFee;

    public int getHalfHourFee() {
        return halfHourFee;
    }
}
