/*
 * Wraps a PaymentMethod whose own writeToParcel output is the whole Parcel form, with no presence
 * flag; CREATOR is ParcelCreator kind 7.
 */
package com.alteren;

import android.os.Parcel;

public record PaymentMethodResult(PaymentMethod paymentMethod) implements PaymentModel {
    public static final Creator<PaymentMethodResult> CREATOR = new ParcelCreator(7);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        paymentMethod.writeToParcel(out, flags);
    }
}
