/*
 * Four strings written to a Parcel in declared order. CREATOR is ParcelCreator kind 21, whose
 * reading must keep that same order.
 */
package com.alteren;

import android.os.Parcel;

public record QuadString(String first, String second, String third, String fourth) implements PaymentModel {
    public static final Creator<QuadString> CREATOR = new ParcelCreator(21);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(first);
        out.writeString(second);
        out.writeString(third);
        out.writeString(fourth);
    }
}
