/*
 * Holds one index entry: a key, a name, a display string and two price strings plus a degree
 * string. All of them are Strings and none is parsed here. There are no annotations, so a
 * name-based mapper such as Gson fills each field by its exact name.
 */
package com.soldebex.wallets.dto;

public class WordIndex {

  /**
   * Callers must parse usdprice, cnyprice and degree themselves and handle empty or non-numeric
   * text.
   */
  private String indexkey;
  private String world_name;
  private String coin_show;
  private String usdprice;
  private String cnyprice;
  private String degree;

  public String getCnyprice() {
    return cnyprice;
  }

  public String getCoin_show() {
    return coin_show;
  }

  public String getDegree() {
    return degree;
  }

  public String getIndexkey() {
    return indexkey;
  }

  public String getUsdprice() {
    return usdprice;
  }

  public String getWorld_name() {
    return world_name;
  }

  public void setCnyprice(String cnyprice) {
    this.cnyprice = cnyprice;
  }

  public void setCoin_show(String coin_show) {
    this.coin_show = coin_show;
  }

  public void setDegree(String degree) {
    this.degree = degree;
  }

  public void setIndexkey(String indexkey) {
    this.indexkey = indexkey;
  }

  public void setUsdprice(String usdprice) {
    this.usdprice = usdprice;
  }

  public void setWorld_name(String world_name) {
    this.world_name = world_name;
  }
}
