/*
 * A single-instance parcelable outcome whose parcel form is just the int 1.
 */
package com.alteren;

import android.os.Parcel;

public enum CancelledResult implements PaymentModel {
    INSTANCE;

    public static final Creator<CancelledResult> CREATOR = new ParcelCreator(15);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(1);
    }
}
