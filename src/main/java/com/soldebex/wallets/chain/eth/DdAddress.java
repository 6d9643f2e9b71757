/*
 * Wraps a single address string so it can be passed between Android components as a Parcelable.
 */
package com.soldebex.wallets.chain.eth;

import android.os.Parcel;
import android.os.Parcelable;

/** The payee of a parsed payment URI. */
public class DdAddress implements Parcelable {

    private final String address;

    public DdAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds just this string and createFromParcel reads it back in one step, so
        // adding a field means changing both.
        dest.writeString(address);
    }

    public static final Creator<DdAddress> CREATOR = new Creator<DdAddress>() {
        @Override
        public DdAddress createFromParcel(Parcel source) {
            return new DdAddress(source.readString());
        }

        @Override
        public DdAddress[] newArray(int size) {
            return new DdAddress[size];
        }
    };
}
