/*
 * One string whose Parcel form is just that string; CREATOR is ParcelCreator kind 25.
 */
package com.alteren;

import android.os.Parcel;

public record StringHolder(String value) implements PaymentModel {
    public static final Creator<StringHolder> CREATOR = new ParcelCreator(25);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(value);
    }
}
