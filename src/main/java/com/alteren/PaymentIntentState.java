/*
 * Writes a payment intent's state to a Parcel. The status goes by enum name, then the two booleans
 * as ints, the method type by name, shipping behind a presence flag, the amount, and finally the
 * optional capture delay.
 */
package com.alteren;

import android.os.Parcel;

public record PaymentIntentState(PaymentIntentStatus status, boolean confirmed, boolean canceled, PaymentMethodType methodType, ShippingDetails shipping, int amount, Integer captureDelay) implements PaymentModel {
    public static final Creator<PaymentIntentState> CREATOR = new ParcelCreator(4);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(status.name());
        out.writeInt(confirmed ? 1 : 0);
        out.writeInt(canceled ? 1 : 0);
        methodType.writeToParcel(out, flags);
        ParcelReads.writeOptional(out, shipping, flags);
        out.writeInt(amount);
        // A null delay is written as a lone 0. Otherwise 1 is followed by the value, the same
        // scheme writeOptional uses.
        out.writeInt(captureDelay == null ? 0 : 1);
        if (captureDelay != null) {
            out.writeInt(captureDelay);
        }
    }
}
