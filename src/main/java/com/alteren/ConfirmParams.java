/*
 * Carries the six string parameters of a payment confirmation and parcels them in declaration
 * order, starting with the client secret; Parcel.writeString accepts nulls, so any of them may be
 * absent.
 */
package com.alteren;

import android.os.Parcel;

public record ConfirmParams(String clientSecret, String paymentMethodId, String returnUrl, String mandateId, String setupFutureUsage, String receiptEmail) implements PaymentModel {
    public static final Creator<ConfirmParams> CREATOR = new ParcelCreator(8);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(clientSecret);
        out.writeString(paymentMethodId);
        out.writeString(returnUrl);
        out.writeString(mandateId);
        out.writeString(setupFutureUsage);
        out.writeString(receiptEmail);
    }
}
