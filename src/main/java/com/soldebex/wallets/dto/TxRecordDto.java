/*
 * Holds one transaction record with symbol, amount, hash, addresses, fee, type, block, status,
 * time and remarks as received. transform builds a TxRecordVo from six of these fields, in the
 * same way TxAllRecordDto.ListBean does.
 */
package com.soldebex.wallets.dto;

import android.text.TextUtils;

import com.soldebex.wallets.util.TimeUtils;
import com.soldebex.wallets.vo.TxRecordVo;

/**
 * Declares Dto2Vo<TxRecordVo>, so transform() called through the interface returns TxRecordVo
 * without a cast.
 */
public class TxRecordDto implements Dto2Vo<TxRecordVo>{

    private int id;
    private String symbol;
    private String value;
    private String txHash;
    private String toAddress;
    private String fromAddress;
    private String fee;
    private String data;
    private String txType;
    private String blockNumber;
    private String txStatus;
    private String txTime;
    private String remarks;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTxHash() {
        return txHash;
    }

    public void setTxHash(String txHash) {
        this.txHash = txHash;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTxType() {
        return txType;
    }

    public void setTxType(String txType) {
        this.txType = txType;
    }

    public String getBlockNumber() {
        return blockNumber;
    }

    public void setBlockNumber(String blockNumber) {
        this.blockNumber = blockNumber;
    }

    public String getTxStatus() {
        return txStatus;
    }

    public void setTxStatus(String txStatus) {
        this.txStatus = txStatus;
    }

    public String getTxTime() {
        return txTime;
    }

    public void setTxTime(String txTime) {
        this.txTime = txTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public TxRecordVo transform() {
        TxRecordVo vo = new TxRecordVo();
        // Only the exact string "out" counts as sent; null or any other text gives false.
        vo.setSend("out".equals(txType));
        vo.setAmount(value);
        // txStatus must parse as an int: a null, empty or non-numeric value throws
        // NumberFormatException out of transform.
        vo.setState(Integer.valueOf(txStatus));
        // A null or empty txTime becomes "". Any other value must parse as a long before
        // TimeUtils.formatFullDateTime formats it.
        vo.setTime(!TextUtils.isEmpty(txTime) ? TimeUtils.formatFullDateTime(Long.valueOf(txTime)) : "");
        vo.setSymbol(symbol);
        vo.setTxHash(txHash);
        // fee, the addresses, data, block number, id and remarks are left out of the vo.
        return vo;
    }
}
