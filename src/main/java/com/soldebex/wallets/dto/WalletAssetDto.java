/*
 * Holds a list of per-address asset rows plus an overall total. Every amount, whether btc, cny or
 * usd, is a String, so nothing here parses or adds numbers. Callers must convert the strings
 * themselves and handle empty or malformed values. A name-based mapper such as Gson fills these
 * fields by their exact camelCase names.
 */
package com.soldebex.wallets.dto;

import java.util.List;

public class WalletAssetDto {
  private List<ListBean> list;
  private TotalBean total;

  public List<ListBean> getList() {
    return list;
  }

  public TotalBean getTotal() {
    return total;
  }

  public void setList(List<ListBean> list) {
    this.list = list;
  }

  public void setTotal(TotalBean total) {
    this.total = total;
  }

  /**
   * A row pairs a BTC address and an ETH address with three amount strings. The class does not
   * check that the two addresses belong together.
   */
  public static class ListBean {

    private String btc;
    private String btcAddress;
    private String cny;
    private String ethAddress;
    private String usd;

    public String getBtc() {
      return btc;
    }

    public String getBtcAddress() {
      return btcAddress;
    }

    public String getCny() {
      return cny;
    }

    public String getEthAddress() {
      return ethAddress;
    }

    public String getUsd() {
      return usd;
    }

    public void setBtc(String btc) {
      this.btc = btc;
    }

    public void setBtcAddress(String btcAddress) {
      this.btcAddress = btcAddress;
    }

    public void setCny(String cny) {
      this.cny = cny;
    }

    public void setEthAddress(String ethAddress) {
      this.ethAddress = ethAddress;
    }

    public void setUsd(String usd) {
      this.usd = usd;
    }
  }

  /**
   * TotalBean only stores the totals it is given. It is not computed from the rows in list, so it
   * can differ from their sum.
   */
  public static class TotalBean {

    private String btc;
    private String cny;
    private String usd;

    public String getBtc() {
      return btc;
    }

    public String getCny() {
      return cny;
    }

    public String getUsd() {
      return usd;
    }

    public void setBtc(String btc) {
      this.btc = btc;
    }

    public void setCny(String cny) {
      this.cny = cny;
    }

    public void setUsd(String usd) {
      this.usd = usd;
    }
  }
}
