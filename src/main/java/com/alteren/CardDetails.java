/*
 * Holds a card's brand, last four digits and expiry month and year, parcelled as two strings and
 * then two ints; the Parcel constructor must read them in that same order.
 */
package com.alteren;

import android.os.Parcel;

public record CardDetails(String brand, String last4, int expiryMonth, int expiryYear) implements PaymentModel {
    public static final Creator<CardDetails> CREATOR = new ParcelReads<>(CardDetails::new, CardDetails[]::new);

    CardDetails(Parcel in) {
        this(in.readString(), in.readString(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(brand);
        out.writeString(last4);
        out.writeInt(expiryMonth);
        out.writeInt(expiryYear);
    }
}
