/*
 * Carries one mandate id through a Parcel; the Parcel constructor reads back the single string
 * that writeToParcel writes.
 */
package com.alteren;

import android.os.Parcel;

public record MandateData(String mandateId) implements PaymentModel {
    public static final Creator<MandateData> CREATOR = new ParcelReads<>(MandateData::new, MandateData[]::new);

    MandateData(Parcel in) {
        this(in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mandateId);
    }
}
