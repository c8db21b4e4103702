package com.alteren;

import android.os.Parcelable;

/** A payment model that travels in a Parcel; none carries file descriptors. */
public interface PaymentModel extends Parcelable {
    @Override
    default int describeContents() {
        // Zero declares no special contents; no implementer may write a file descriptor.
        return 0;
    }
}
