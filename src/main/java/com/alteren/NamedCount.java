/*
 * A name and a count, written to a Parcel in that order, string then int.
 */
package com.alteren;

import android.os.Parcel;

public record NamedCount(String name, int count) implements PaymentModel {
    public static final Creator<NamedCount> CREATOR = new ParcelCreator(20);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeInt(count);
    }
}
