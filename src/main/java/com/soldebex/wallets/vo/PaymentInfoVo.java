/*
 * Carries the parameters of one outgoing payment and passes them between Android components as a
 * Parcelable. The public constructor or setters fill the fields. writeToParcel flattens them in a
 * fixed order, and the Parcel constructor (reached through CREATOR) reads them back in exactly
 * that order. Strings and ints use the Parcel primitives. The two BigInteger gas values go through
 * Java serialization, because Parcel has no BigInteger primitive.
 */
package com.soldebex.wallets.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigInteger;

/**
 * The address, memo, data and amount fields are plain strings, so nothing here parses or checks
 * them; callers must supply values in whatever form the consumer expects.
 */
public class PaymentInfoVo implements Parcelable {

    private String receiptAddress;
    private String sendAddress;
    private String sendBtcAddress;
    private String contractAddress;
    private String memo;
    private String data;
    private String amount;
    private String symbol;
    private int decimals;
    private BigInteger gasPrice;
    private BigInteger gasLimit;
    private int btcFeePrice;

    /**
     * The arguments are stored as given, with no validation or defaults, so null strings or null
     * gas values pass straight through into the parcel.
     */
    public PaymentInfoVo(String receiptAddress, String sendAddress, String sendBtcAddress, String contractAddress, String memo, String data, String amount, String symbol, int decimals, BigInteger gasPrice, BigInteger gasLimit, int btcFeePrice) {
        this.receiptAddress = receiptAddress;
        this.sendAddress = sendAddress;
        this.sendBtcAddress = sendBtcAddress;
        this.contractAddress = contractAddress;
        this.memo = memo;
        this.data = data;
        this.amount = amount;
        this.symbol = symbol;
        this.decimals = decimals;
        this.gasPrice = gasPrice;
        this.gasLimit = gasLimit;
        this.btcFeePrice = btcFeePrice;
    }

    /**
     * The read order must mirror writeToParcel field for field (eight strings, an int, two
     * serializables, an int). Reordering either side shifts every later value into the wrong field
     * or type.
     */
    protected PaymentInfoVo(Parcel in) {
        receiptAddress = in.readString();
        sendAddress = in.readString();
        sendBtcAddress = in.readString();
        contractAddress = in.readString();
        memo = in.readString();
        data = in.readString();
        amount = in.readString();
        symbol = in.readString();
        decimals = in.readInt();
        // The cast matches writeSerializable in writeToParcel; a different type written there
        // would fail here with ClassCastException.
        gasPrice = (BigInteger) in.readSerializable();
        gasLimit = (BigInteger) in.readSerializable();
        btcFeePrice = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero tells the framework the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(receiptAddress);
        dest.writeString(sendAddress);
        dest.writeString(sendBtcAddress);
        dest.writeString(contractAddress);
        dest.writeString(memo);
        dest.writeString(data);
        dest.writeString(amount);
        dest.writeString(symbol);
        dest.writeInt(decimals);
        dest.writeSerializable(gasPrice);
        dest.writeSerializable(gasLimit);
        dest.writeInt(btcFeePrice);
    }

    /**
     * The Parcelable framework looks up this static CREATOR by name to rebuild instances, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<PaymentInfoVo> CREATOR = new Creator<PaymentInfoVo>() {
        @Override
        public PaymentInfoVo createFromParcel(Parcel in) {
            return new PaymentInfoVo(in);
        }

        @Override
        public PaymentInfoVo[] newArray(int size) {
            // newArray only allocates; elements stay null until the framework fills them.
            return new PaymentInfoVo[size];
        }
    };

    public String getReceiptAddress() {
        return receiptAddress;
    }

    public void setReceiptAddress(String receiptAddress) {
        this.receiptAddress = receiptAddress;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getSendBtcAddress() {
        return sendBtcAddress;
    }

    public void setSendBtcAddress(String sendBtcAddress) {
        this.sendBtcAddress = sendBtcAddress;
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public BigInteger getGasPrice() {
        return gasPrice;
    }

    public void setGasPrice(BigInteger gasPrice) {
        this.gasPrice = gasPrice;
    }

    public BigInteger getGasLimit() {
        return gasLimit;
    }

    public void setGasLimit(BigInteger gasLimit) {
        this.gasLimit = gasLimit;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getDecimals() {
        return decimals;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public int getBtcFeePrice() {
        return btcFeePrice;
    }

    public void setBtcFeePrice(int btcFeePrice) {
        this.btcFeePrice = btcFeePrice;
    }
}
