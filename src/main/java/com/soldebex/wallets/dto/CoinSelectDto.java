/*
 * Holds a list of coins, each with a symbol, a contract address and a list of addresses. Coin can
 * travel between Android components as a Parcelable, and neither class offers setters.
 */
package com.soldebex.wallets.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The coins the asked wallets hold, each with the ETH addresses of the wallets that hold it. */
public class CoinSelectDto {
    private List<Coin> list;

    public List<Coin> getList() {
        return list;
    }

    public static class Coin implements Parcelable {
        private String symbol;
        private String contractAddress;
        private List<String> address;

        protected Coin(Parcel in) {
            symbol = in.readString();
            contractAddress = in.readString();
            // readStringList fills an existing list, so one is made first. The read order (symbol,
            // contract address, list) must match writeToParcel.
            address = new ArrayList<>();
            in.readStringList(address);
        }

        public String getSymbol() {
            return symbol;
        }

        public String getContractAddress() {
            return contractAddress;
        }

        public List<String> getAddress() {
            return address;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(symbol);
            dest.writeString(contractAddress);
            // A null list is written as a count of -1 and reads back as an empty list.
            dest.writeStringList(address);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Coin> CREATOR = new Creator<Coin>() {
            @Override
            public Coin createFromParcel(Parcel in) {
                return new Coin(in);
            }

            @Override
            public Coin[] newArray(int size) {
                return new Coin[size];
            }
        };
    }
}
