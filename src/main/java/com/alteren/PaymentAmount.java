/*
 * An amount as a long value with its currency string, parcelled long first. CREATOR hands the
 * Parcel to the constructor, which reads both in that order.
 */
package com.alteren;

import android.os.Parcel;

public record PaymentAmount(long value, String currency) implements PaymentModel {
    public static final Creator<PaymentAmount> CREATOR = new ParcelReads<>(PaymentAmount::new, PaymentAmount[]::new);

    PaymentAmount(Parcel in) {
        this(in.readLong(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(value);
        out.writeString(currency);
    }
}
