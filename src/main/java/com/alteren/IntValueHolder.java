/*
 * An immutable int record that is written to a Parcel as a single int.
 */
package com.alteren;

import android.os.Parcel;

public record IntValueHolder(int value) implements PaymentModel {
    public static final Creator<IntValueHolder> CREATOR = new ParcelCreator(24);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(value);
    }
}
