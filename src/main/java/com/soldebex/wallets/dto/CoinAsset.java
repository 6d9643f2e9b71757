/*
 * Plain holder for one coin's holdings: the count, a chain balance, the decimals value and its
 * worth in three units, all kept as unparsed Strings.
 */
package com.soldebex.wallets.dto;

public class CoinAsset {

  private String cny;
  private String usd;
  private String btc;
  private String chainBalance;
  private String count;
  /**
   * Text, not a number, so any arithmetic with it needs a parse that the caller must guard against
   * null or bad input.
   */
  private String decimals;

  public String getBtc() {
    return btc;
  }

  public String getChainBalance() {
    return chainBalance;
  }

  public String getCny() {
    return cny;
  }

  public String getCount() {
    return count;
  }

  public String getDecimals() {
    return decimals;
  }

  public String getUsd() {
    return usd;
  }

  public void setBtc(String btc) {
    this.btc = btc;
  }

  public void setChainBalance(String chainBalance) {
    this.chainBalance = chainBalance;
  }

  public void setCny(String cny) {
    this.cny = cny;
  }

  public void setCount(String count) {
    this.count = count;
  }

  public void setDecimals(String decimals) {
    this.decimals = decimals;
  }

  public void setUsd(String usd) {
    this.usd = usd;
  }
}
