/*
 * A recipient's name and address, parcelled as two strings. PaymentIntentState writes it with
 * writeOptional, so there it follows a presence flag.
 */
package com.alteren;

import android.os.Parcel;

public record ShippingDetails(String name, String address) implements PaymentModel {
    public static final Creator<ShippingDetails> CREATOR = new ParcelReads<>(ShippingDetails::new, ShippingDetails[]::new);

    ShippingDetails(Parcel in) {
        this(in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(address);
    }
}
