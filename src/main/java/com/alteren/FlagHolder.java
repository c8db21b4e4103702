/*
 * Holds a named flag for passing in a Parcel, written as the name string followed by the enabled
 * state.
 */
package com.alteren;

import android.os.Parcel;

public final class FlagHolder implements PaymentModel {
    public static final Creator<FlagHolder> CREATOR = new ParcelCreator(19);
    public final String name;
    public boolean enabled;

    public FlagHolder(String name) {
        this.name = name;
    }

    FlagHolder(Parcel in) {
        this(in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        // True is written as byte 1 and false as byte 0, after the name.
        out.writeByte((byte) (enabled ? 1 : 0));
    }
}
