/*
 * Parcelable record of three strings, written first to third; CREATOR must read them back in that
 * same order.
 */
package com.alteren;

import android.os.Parcel;

public record TripleString(String first, String second, String third) implements PaymentModel {
    public static final Creator<TripleString> CREATOR = new ParcelCreator(18);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(first);
        out.writeString(second);
        out.writeString(third);
    }
}
