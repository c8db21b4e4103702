/*
 * Carries a bank and its identifier code through a Parcel; the Parcel constructor reads them back
 * in the order writeToParcel writes them.
 */
package com.alteren;

import android.os.Parcel;

public record IdealDetails(String bank, String bankIdentifierCode) implements PaymentModel {
    public static final Creator<IdealDetails> CREATOR = new ParcelReads<>(IdealDetails::new, IdealDetails[]::new);

    IdealDetails(Parcel in) {
        this(in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(bank);
        out.writeString(bankIdentifierCode);
    }
}
