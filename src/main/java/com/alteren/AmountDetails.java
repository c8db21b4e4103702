/*
 * Holds an amount and its currency; writeToParcel writes the long and then the string, and the
 * Parcel constructor reads them back in that same order.
 */
package com.alteren;

import android.os.Parcel;

public record AmountDetails(long amount, String currency) implements PaymentModel {
    public static final Creator<AmountDetails> CREATOR = new ParcelReads<>(AmountDetails::new, AmountDetails[]::new);

    AmountDetails(Parcel in) {
        this(in.readLong(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(amount);
        out.writeString(currency);
    }
}
