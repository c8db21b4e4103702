/*
 * Each instance is fixed to one kind and builds that kind's model from a Parcel. A selector model
 * is read as an item count followed by that many items, each read through SelectorItem.CREATOR.
 * Any kind other than 25 reads a single SelectorItem as an int and two strings.
 */
package com.alteren;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Reads the app's parcelled models: kind 25 a ThumbnailAndTextSelectorFragmentModel, 26 a SelectorItem. */
public final class ModelCreator implements Parcelable.Creator {
    private final int kind;

    public ModelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        if (kind == 25) {
            int count = in.readInt();
            ArrayList<SelectorItem> items = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                items.add((SelectorItem) SelectorItem.CREATOR.createFromParcel(in));
            }
            return new ThumbnailAndTextSelectorFragmentModel(items);
        }
        return new SelectorItem(in.readInt(), in.readString(), in.readString());
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 25 ? new ThumbnailAndTextSelectorFragmentModel[size] : new SelectorItem[size];
    }
}
