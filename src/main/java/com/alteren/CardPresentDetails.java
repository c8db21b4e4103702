/*
 * Holds how a card-present payment was read, parcelled as one string that the Parcel constructor
 * reads back.
 */
package com.alteren;

import android.os.Parcel;

public record CardPresentDetails(String readMethod) implements PaymentModel {
    public static final Creator<CardPresentDetails> CREATOR = new ParcelReads<>(CardPresentDetails::new, CardPresentDetails[]::new);

    CardPresentDetails(Parcel in) {
        this(in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(readMethod);
    }
}
