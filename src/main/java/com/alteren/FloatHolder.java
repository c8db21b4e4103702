package com.alteren;

import android.os.Parcel;

/** A float that travels in a Parcel; animateScrollBy also adds up in one the scroll it consumed. */
public final class FloatHolder implements PaymentModel {
    public static final Creator<FloatHolder> CREATOR = new ParcelCreator(23);
    public float value;

    /**
     * value starts at 0f, the sum before any scroll is added to it.
     */
    public FloatHolder() {
    }

    public FloatHolder(float value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only the value is written, as a single float.
        out.writeFloat(value);
    }
}
