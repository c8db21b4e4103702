/*
 * Parcels an id, a payment source and contact strings: the id first, then the source writes itself
 * inline through its own writeToParcel, then name, e-mail, phone and country.
 */
package com.alteren;

import android.os.Parcel;

public record CompositeInfo(String id, PaymentSource source, String name, String email, String phone, String country) implements PaymentModel {
    public static final Creator<CompositeInfo> CREATOR = new ParcelCreator(27);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        source.writeToParcel(out, flags);
        out.writeString(name);
        out.writeString(email);
        out.writeString(phone);
        out.writeString(country);
    }
}
