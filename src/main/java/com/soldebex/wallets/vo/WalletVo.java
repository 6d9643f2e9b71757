/*
 * Represents a wallet row (id, name, address and three balance strings) and can also stand for a
 * list footer through isFooter. It moves between components as a Parcelable. writeToParcel and the
 * Parcel constructor must use the same field sequence, which runs address before btc even though
 * the fields are declared the other way round.
 */
package com.soldebex.wallets.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletVo implements Parcelable {
    private long id;
    private boolean isFooter;
    private String walletName;
    private String btc;
    private String address;
    private String usd;
    private String cny;

    /**
     * The no-argument constructor leaves the id at 0, isFooter false and every string null.
     */
    public WalletVo() {
    }

    /**
     * Builds a row that carries only the footer flag, with no name, id or balances.
     */
    public WalletVo(boolean isFooter) {
        this.isFooter = isFooter;
    }

    public WalletVo(String walletName) {
        this.walletName = walletName;
    }

    /**
     * Reads id, footer byte, name, address, btc, usd, cny, which matches writeToParcel's order
     * exactly.
     */
    protected WalletVo(Parcel in) {
        id = in.readLong();
        // Any nonzero byte counts as true, pairing with the 1/0 byte written below.
        isFooter = in.readByte() != 0;
        walletName = in.readString();
        address = in.readString();
        btc = in.readString();
        usd = in.readString();
        cny = in.readString();
    }

    public static final Creator<WalletVo> CREATOR = new Creator<WalletVo>() {
        @Override
        public WalletVo createFromParcel(Parcel in) {
            return new WalletVo(in);
        }

        @Override
        public WalletVo[] newArray(int size) {
            return new WalletVo[size];
        }
    };

    public long getId() {
        return id;
    }

    public boolean isFooter() {
        return isFooter;
    }

    public String getWalletName() {
        return walletName;
    }

    public void setFooter(boolean footer) {
        isFooter = footer;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setWalletName(String walletName) {
        this.walletName = walletName;
    }

    public String getBtc() {
        return btc;
    }

    public String getAddress() {
        return address;
    }

    public String getUsd() {
        return usd;
    }

    public String getCny() {
        return cny;
    }

    public void setBtc(String btc) {
        this.btc = btc;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUsd(String usd) {
        this.usd = usd;
    }

    public void setCny(String cny) {
        this.cny = cny;
    }

    @Override
    public String toString() {
        // Lists every field, including the footer flag, with the string fields wrapped in single
        // quotes.
        return "WalletVo{" +
                "id=" + id +
                ", isFooter=" + isFooter +
                ", walletName='" + walletName + '\'' +
                ", address='" + address + '\'' +
                ", btc='" + btc + '\'' +
                ", usd='" + usd + '\'' +
                ", cny='" + cny + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        // Parcel has no boolean writer used here, so the flag is encoded as byte 1 or 0.
        dest.writeByte((byte) (isFooter ? 1 : 0));
        dest.writeString(walletName);
        dest.writeString(address);
        dest.writeString(btc);
        dest.writeString(usd);
        dest.writeString(cny);
    }
}
