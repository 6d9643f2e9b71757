/*
 * Holds one page of transaction records: a list of ListBean rows and a PageBean with offset, limit
 * and total. Each row can turn itself into a TxRecordVo through transform, which keeps only
 * direction, amount, status, time, symbol and hash.
 */
package com.soldebex.wallets.dto;

import android.text.TextUtils;

import com.soldebex.wallets.util.TimeUtils;
import com.soldebex.wallets.vo.TxRecordVo;

import java.util.List;

public class TxAllRecordDto {

    /**
     * Not created here; it stays null until set, so check before iterating.
     */
    private List<ListBean> list;
    private PageBean page;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Implements raw Dto2Vo, so through a Dto2Vo reference transform() returns Object and needs a
     * cast; the covariant override returns TxRecordVo only when called on a ListBean directly.
     */
    public static class ListBean implements Dto2Vo{

        private int id;
        /**
         * Kept as a string but must hold a decimal integer, since transform parses it.
         */
        private String txStatus;
        private String txHash;
        private String toAddress;
        private String fromAddress;
        private String gasLimit;
        private String gasPrice;
        private String value;
        private String data;
        private String txType;
        private String blockNumber;
        private String txTime;
        private String symbol;
        private String remarks;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTxStatus() {
            return txStatus;
        }

        public void setTxStatus(String txStatus) {
            this.txStatus = txStatus;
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

        public String getGasLimit() {
            return gasLimit;
        }

        public void setGasLimit(String gasLimit) {
            this.gasLimit = gasLimit;
        }

        public String getGasPrice() {
            return gasPrice;
        }

        public void setGasPrice(String gasPrice) {
            this.gasPrice = gasPrice;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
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

        public String getTxTime() {
            return txTime;
        }

        public void setTxTime(String txTime) {
            this.txTime = txTime;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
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
            // "out" is compared exactly, so "OUT", any other value and null all mark the record as
            // not sent.
            vo.setSend("out".equals(txType));
            vo.setAmount(value);
            // Integer.valueOf throws NumberFormatException for a null, empty or non-numeric
            // txStatus, and the whole conversion fails.
            vo.setState(Integer.valueOf(txStatus));
            // A null or empty txTime gives "". Any other value must parse as a long, or
            // NumberFormatException is thrown, before TimeUtils.formatFullDateTime turns it into
            // text.
            vo.setTime(!TextUtils.isEmpty(txTime) ? TimeUtils.formatFullDateTime(Long.valueOf(txTime)) : "");
            vo.setSymbol(symbol);
            vo.setTxHash(txHash);
            // id, the addresses, gas limit and price, data, block number and remarks stay on the
            // DTO; the vo gets none of them.
            return vo;
        }
    }

    /**
     * Paging values held as ints, so absent keys read as 0.
     */
    public static class PageBean {
        private int offset;
        private int limit;
        private int total;

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
