/*
 * A SEPA debit's bank code, country and last4, parcelled as three strings in that order. Inside a
 * PaymentMethod Parcel it is read through readOptional, after a presence flag.
 */
package com.alteren;

import android.os.Parcel;

public record SepaDebitDetails(String bankCode, String country, String last4) implements PaymentModel {
    public static final Creator<SepaDebitDetails> CREATOR = new ParcelReads<>(SepaDebitDetails::new, SepaDebitDetails[]::new);

    SepaDebitDetails(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(bankCode);
        out.writeString(country);
        out.writeString(last4);
    }
}
