/*
 * A single-instance parcelable result with no data, written to a parcel as the int 1.
 */
package com.alteren;

import android.os.Parcel;

public enum EmptyResult implements PaymentModel {
    INSTANCE;

    public static final Creator<EmptyResult> CREATOR = new ParcelCreator(5);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(1);
    }
}
