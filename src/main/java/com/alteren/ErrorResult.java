/*
 * Carries a failure; the Throwable is parcelled by Java serialization, so its whole object graph
 * must serialize.
 */
package com.alteren;

import android.os.Parcel;

public record ErrorResult(Throwable error) implements PaymentModel {
    public static final Creator<ErrorResult> CREATOR = new ParcelCreator(6);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(error);
    }
}
