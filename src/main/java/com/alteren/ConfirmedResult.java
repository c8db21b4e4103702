/*
 * Wraps a setup request and parcels it with writeParcelable, which also records the request's
 * class so it can be rebuilt.
 */
package com.alteren;

import android.os.Parcel;

public record ConfirmedResult(SetupRequestBase request) implements PaymentModel {
    public static final Creator<ConfirmedResult> CREATOR = new ParcelCreator(11);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(request, flags);
    }
}
