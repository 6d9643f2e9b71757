/*
 * Mutable holder of five String values for a request: an address, a symbol, an account address,
 * and limit and offset kept as text, so nothing here checks that they are numeric.
 */
package com.soldebex.wallets.dto;

public class AddressRequestBody {

  private String address;
  private String limit;
  private String offset;
  private String symbol;
  private String accountAddress;

  public AddressRequestBody(){}

  /**
   * Sets only accountAddress; address, limit, offset and symbol stay null until their setters run.
   */
  public AddressRequestBody(String accountAddress){
    this.accountAddress = accountAddress;
  }

  public String getAccountAddress() {
    return accountAddress;
  }

  public String getAddress() {
    return address;
  }

  public String getLimit() {
    return limit;
  }

  public String getOffset() {
    return offset;
  }

  public String getSymbol() {
    return symbol;
  }

  public void setAccountAddress(String accountAddress) {
    this.accountAddress = accountAddress;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setLimit(String limit) {
    this.limit = limit;
  }

  public void setOffset(String offset) {
    this.offset = offset;
  }

  public void setSymbol(String symbol) {
    this.symbol = symbol;
  }
}
