package com.alteren;

import android.os.Parcel;

public record FloatHolder(float value) implements PaymentModel {
    public static final Creator<FloatHolder> CREATOR = new ParcelCreator(23);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(value);
    }
}
