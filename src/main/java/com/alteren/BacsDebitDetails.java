/*
 * Holds a Bacs debit account's sort code and last four digits, parcelled as two strings that the
 * Parcel constructor reads back in that order.
 */
package com.alteren;

import android.os.Parcel;

public record BacsDebitDetails(String sortCode, String last4) implements PaymentModel {
    public static final Creator<BacsDebitDetails> CREATOR = new ParcelReads<>(BacsDebitDetails::new, BacsDebitDetails[]::new);

    BacsDebitDetails(Parcel in) {
        this(in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(sortCode);
        out.writeString(last4);
    }
}
