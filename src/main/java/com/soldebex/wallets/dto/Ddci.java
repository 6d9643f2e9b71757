/*
 * Index snapshot with current value, change, change rate, and 24-hour high and low, each kept as a
 * String as decoded.
 */
package com.soldebex.wallets.dto;

import com.google.gson.annotations.SerializedName;

public class Ddci {

  private String current_index;
  /**
   * JSON keys 24hr_high and 24hr_lower begin with digits, so the annotations bind them to _$
   * fields; Gson matches on the annotation text, so changing it breaks decoding while renaming the
   * field does not.
   */
  @SerializedName("24hr_high")
  private String _$24hr_high;
  @SerializedName("24hr_lower")
  private String _$24hr_lower;
  private String index_change;
  private String index_change_rate;

  public String getCurrent_index() {
    return current_index;
  }

  public String getIndex_change() {
    return index_change;
  }

  public String getIndex_change_rate() {
    return index_change_rate;
  }

  public String get_$24hr_high() {
    return _$24hr_high;
  }

  public String get_$24hr_lower() {
    return _$24hr_lower;
  }

  public void setCurrent_index(String current_index) {
    this.current_index = current_index;
  }

  public void setIndex_change(String index_change) {
    this.index_change = index_change;
  }

  public void setIndex_change_rate(String index_change_rate) {
    this.index_change_rate = index_change_rate;
  }

  public void set_$24hr_high(String _$24hr_high) {
    this._$24hr_high = _$24hr_high;
  }

  public void set_$24hr_lower(String _$24hr_lower) {
    this._$24hr_lower = _$24hr_lower;
  }
}
