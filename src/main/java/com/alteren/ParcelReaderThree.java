/*
 * Carries a string and a flag through a Parcel. The flag goes after the string as int 1 or 0, and
 * any nonzero int reads back as true.
 */
package com.alteren;

import android.os.Parcel;

public record ParcelReaderThree(String text, boolean flag) implements PaymentModel {
    public static final Creator<ParcelReaderThree> CREATOR = new ParcelCreator(29);

    ParcelReaderThree(Parcel in) {
        this(in.readString(), in.readInt() != 0);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(text);
        out.writeInt(flag ? 1 : 0);
    }
}
