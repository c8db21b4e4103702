/*
 * Holds a BECS direct debit account's BSB number and last four digits, parcelled as two strings
 * that the Parcel constructor reads back in the same order.
 */
package com.alteren;

import android.os.Parcel;

public record AuBecsDebitDetails(String bsbNumber, String last4) implements PaymentModel {
    public static final Creator<AuBecsDebitDetails> CREATOR = new ParcelReads<>(AuBecsDebitDetails::new, AuBecsDebitDetails[]::new);

    AuBecsDebitDetails(Parcel in) {
        this(in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(bsbNumber);
        out.writeString(last4);
    }
}
