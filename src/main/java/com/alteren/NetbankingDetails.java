/*
 * Carries one bank name through a Parcel; the Parcel constructor reads back the single string that
 * writeToParcel writes.
 */
package com.alteren;

import android.os.Parcel;

public record NetbankingDetails(String bank) implements PaymentModel {
    public static final Creator<NetbankingDetails> CREATOR = new ParcelReads<>(NetbankingDetails::new, NetbankingDetails[]::new);

    NetbankingDetails(Parcel in) {
        this(in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(bank);
    }
}
