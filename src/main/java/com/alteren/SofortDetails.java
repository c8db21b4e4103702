/*
 * A Sofort payment's country as one string. PaymentMethod's reader takes it through readOptional,
 * after a presence flag.
 */
package com.alteren;

import android.os.Parcel;

public record SofortDetails(String country) implements PaymentModel {
    public static final Creator<SofortDetails> CREATOR = new ParcelReads<>(SofortDetails::new, SofortDetails[]::new);

    SofortDetails(Parcel in) {
        this(in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(country);
    }
}
