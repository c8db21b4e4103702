/*
 * Parcelable record of bankName, routingNumber and last4; the Parcel constructor reads the three
 * strings in the order writeToParcel writes them, so both must change together.
 */
package com.alteren;

import android.os.Parcel;

public record UsBankAccountDetails(String bankName, String routingNumber, String last4) implements PaymentModel {
    public static final Creator<UsBankAccountDetails> CREATOR = new ParcelReads<>(UsBankAccountDetails::new, UsBankAccountDetails[]::new);

    UsBankAccountDetails(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(bankName);
        out.writeString(routingNumber);
        out.writeString(last4);
    }
}
