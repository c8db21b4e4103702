/*
 * Parcelable record of a long time and a string, written in that order, which reading must match.
 */
package com.alteren;

import android.os.Parcel;

public record TimedValue(long time, String value) implements PaymentModel {
    public static final Creator<TimedValue> CREATOR = new ParcelCreator(17);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(time);
        out.writeString(value);
    }
}
