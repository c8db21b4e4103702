package com.alteren;

import android.os.Parcel;

import java.util.Collection;

public final class CollectionReader {
    private CollectionReader() {
    }

    /** Reads the next string element into target; returns the index advanced by step. */
    public static int readInto(Parcel in, Collection<String> target, int index, int step) {
        // Reads exactly one element per call. The size that writeAll puts first is not read here.
        target.add(in.readString());
        return index + step;
    }

    /** Writes a size and then each string element, as readInto reads them back. */
    public static void writeAll(Parcel out, Collection<String> values) {
        // The size goes first, so a reader knows how many strings follow.
        out.writeInt(values.size());
        for (String value : values) {
            out.writeString(value);
        }
    }
}
