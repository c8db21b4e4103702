/*
 * Payment method kinds, parcelled by constant name. Reading goes through valueOf, so a name that
 * matches no constant throws IllegalArgumentException.
 */
package com.alteren;

import android.os.Parcel;

public enum PaymentMethodType implements PaymentModel {
    Card, CardPresent, Ideal, SepaDebit, AuBecsDebit, BacsDebit, Sofort, Upi, Netbanking, UsBankAccount;

    public static final Creator<PaymentMethodType> CREATOR = new ParcelReads<>(in -> valueOf(in.readString()), PaymentMethodType[]::new);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name());
    }
}
