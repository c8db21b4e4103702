/*
 * A label paired with a payment method id, parcelled as two strings with the label first.
 * PaymentOptions writes it behind a presence flag.
 */
package com.alteren;

import android.os.Parcel;

public record PaymentOption(String label, String paymentMethodId) implements PaymentModel {
    public static final Creator<PaymentOption> CREATOR = new ParcelReads<>(PaymentOption::new, PaymentOption[]::new);

    PaymentOption(Parcel in) {
        this(in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(label);
        out.writeString(paymentMethodId);
    }
}
