/*
 * Pairs two unparsed String prices for one coin, one under cny and one under usd.
 */
package com.soldebex.wallets.dto;

public class CoinPriceDto {

  private String cny;
  private String usd;

  public String getCny() {
    return cny;
  }

  public String getUsd() {
    return usd;
  }

  public void setCny(String cny) {
    this.cny = cny;
  }

  public void setUsd(String usd) {
    this.usd = usd;
  }
}
