/*
 * Holds a list of unspent outputs, each with a script string, a big-endian transaction hash
 * string, an output index and an integer value. There are no annotations, so a name-based mapper
 * such as Gson matches these fields by their exact snake_case names.
 */
package com.soldebex.wallets.dto;

import java.util.List;

public class UtxoDto {
  private List<UnspentOutputsBean> unspent_outputs;

  public List<UnspentOutputsBean> getUnspent_outputs() {
    return unspent_outputs;
  }

  public void setUnspent_outputs(List<UnspentOutputsBean> unspent_outputs) {
    this.unspent_outputs = unspent_outputs;
  }

  public static class UnspentOutputsBean {

    private String script;
    private String tx_hash_big_endian;
    private int tx_output_n;
    /**
     * This field is a long while tx_output_n is an int, so large values are not truncated.
     */
    private long value;

    public String getScript() {
      return script;
    }

    public String getTx_hash_big_endian() {
      return tx_hash_big_endian;
    }

    public int getTx_output_n() {
      return tx_output_n;
    }

    public long getValue() {
      return value;
    }

    public void setScript(String script) {
      this.script = script;
    }

    public void setTx_hash_big_endian(String tx_hash_big_endian) {
      this.tx_hash_big_endian = tx_hash_big_endian;
    }

    public void setTx_output_n(int tx_output_n) {
      this.tx_output_n = tx_output_n;
    }

    public void setValue(long value) {
      this.value = value;
    }
  }
}
