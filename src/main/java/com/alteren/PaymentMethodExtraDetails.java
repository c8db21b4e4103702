/*
 * Holds one vpa string. PaymentMethod's reader takes it through readOptional, so inside a
 * PaymentMethod Parcel a presence flag comes before the string.
 */
package com.alteren;

import android.os.Parcel;

public record PaymentMethodExtraDetails(String vpa) implements PaymentModel {
    public static final Creator<PaymentMethodExtraDetails> CREATOR = new ParcelReads<>(PaymentMethodExtraDetails::new, PaymentMethodExtraDetails[]::new);

    PaymentMethodExtraDetails(Parcel in) {
        this(in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(vpa);
    }
}
