/*
 * An id and a time, written to a Parcel as a string then a long and read back in that order.
 */
package com.alteren;

import android.os.Parcel;

public record ParcelCarrier(String id, long time) implements PaymentModel {
    public static final Creator<ParcelCarrier> CREATOR = new ParcelCreator(26);

    ParcelCarrier(Parcel in) {
        this(in.readString(), in.readLong());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeLong(time);
    }
}
