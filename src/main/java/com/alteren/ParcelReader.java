/*
 * Wraps one string as a payment model. The Parcel constructor reads back the single string that
 * writeToParcel writes.
 */
package com.alteren;

import android.os.Parcel;

public record ParcelReader(String text) implements PaymentModel {
    public static final Creator<ParcelReader> CREATOR = new ParcelCreator(3);

    ParcelReader(Parcel in) {
        this(in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(text);
    }
}
