/*
 * Parcelable record whose parcel holds only what the wrapped PaymentOptions writes into it.
 */
package com.alteren;

import android.os.Parcel;

public record WrapperResult(PaymentOptions options) implements PaymentModel {
    public static final Creator<WrapperResult> CREATOR = new ParcelCreator(16);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        options.writeToParcel(out, flags);
    }
}
