/*
 * An empty parcelable record whose parcel form is the single int 1.
 */
package com.alteren;

import android.os.Parcel;

public record EmptyHolder() implements PaymentModel {
    public static final Creator<EmptyHolder> CREATOR = new ParcelCreator(22);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(1);
    }
}
