/*
 * A mutable int that is written to a Parcel as a single int.
 */
package com.alteren;

import android.os.Parcel;

public final class IntHolder implements PaymentModel {
    public static final Creator<IntHolder> CREATOR = new ParcelCreator(2);
    public int value;

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(value);
    }
}
