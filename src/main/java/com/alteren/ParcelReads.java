package com.alteren;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Function;
import java.util.function.IntFunction;

/** A Parcelable.Creator made of the class's Parcel reader and its array maker. */
public final class ParcelReads<T> implements Parcelable.Creator<T> {
    private final Function<Parcel, T> read;
    private final IntFunction<T[]> array;

    public ParcelReads(Function<Parcel, T> read, IntFunction<T[]> array) {
        this.read = read;
        this.array = array;
    }

    @Override
    public T createFromParcel(Parcel in) {
        return read.apply(in);
    }

    @Override
    public T[] newArray(int size) {
        // Must return a T[] of length size so that typed arrays work.
        return array.apply(size);
    }

    /** Reads a value written after a presence flag (0 for null). */
    public static <T> T readOptional(Parcel in, Parcelable.Creator<T> creator) {
        // The flag is always read first; only a nonzero flag lets the creator read the value.
        return in.readInt() == 0 ? null : creator.createFromParcel(in);
    }

    /** Writes a presence flag and then the value when it is there. */
    public static void writeOptional(Parcel out, Parcelable value, int flags) {
        // The flag is written even for null, so readOptional always finds one int before deciding.
        out.writeInt(value == null ? 0 : 1);
        if (value != null) {
            value.writeToParcel(out, flags);
        }
    }
}
