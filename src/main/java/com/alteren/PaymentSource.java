/*
 * A source's type and id, parcelled as two strings in that order. The Parcel constructor reads
 * them back in the same order.
 */
package com.alteren;

import android.os.Parcel;

public record PaymentSource(String type, String id) implements PaymentModel {
    public static final Creator<PaymentSource> CREATOR = new ParcelReads<>(PaymentSource::new, PaymentSource[]::new);

    PaymentSource(Parcel in) {
        this(in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type);
        out.writeString(id);
    }
}
