/*
 * Carries an int code and a string through a Parcel. The Parcel constructor reads them in
 * writeToParcel's order, with the int first.
 */
package com.alteren;

import android.os.Parcel;

public record ParcelReaderTwo(int code, String text) implements PaymentModel {
    public static final Creator<ParcelReaderTwo> CREATOR = new ParcelCreator(28);

    ParcelReaderTwo(Parcel in) {
        this(in.readInt(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
        out.writeString(text);
    }
}
