/*
 * A payment outcome parcelled in a fixed order. The amount goes first through its own
 * writeToParcel, then the attempts, the status by enum name, and the message.
 */
package com.alteren;

import android.os.Parcel;

public record PaymentResult(PaymentAmount amount, int attempts, PaymentStatus status, String message) implements PaymentModel {
    public static final Creator<PaymentResult> CREATOR = new ParcelCreator(0);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        amount.writeToParcel(out, flags);
        out.writeInt(attempts);
        out.writeString(status.name());
        out.writeString(message);
    }
}
