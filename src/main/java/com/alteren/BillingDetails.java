/*
 * Holds billing contact details, parcelled as three strings in name, e-mail and phone order; the
 * Parcel constructor reads them back in that order, and any of them may be null.
 */
package com.alteren;

import android.os.Parcel;

public record BillingDetails(String name, String email, String phone) implements PaymentModel {
    public static final Creator<BillingDetails> CREATOR = new ParcelReads<>(BillingDetails::new, BillingDetails[]::new);

    BillingDetails(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(email);
        out.writeString(phone);
    }
}
