/*
 * A parcelable wrapper around a list of selector items that is compared, hashed and printed by
 * that list. Parceling writes the item count and then lets each item write itself. CREATOR is a
 * ModelCreator built with 25.
 */
package com.alteren;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailAndTextSelectorFragmentModel implements Parcelable {
    public static final Parcelable.Creator<ThumbnailAndTextSelectorFragmentModel> CREATOR = new ModelCreator(25);
    public final ArrayList items;

    public ThumbnailAndTextSelectorFragmentModel(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final int describeContents() {
        // The contents hold no file descriptors, so this returns 0.
        return 0;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ThumbnailAndTextSelectorFragmentModel)) {
            return false;
        }
        return Intrinsics.areEqual(this.items, ((ThumbnailAndTextSelectorFragmentModel) other).items);
    }

    public final int hashCode() {
        return this.items.hashCode();
    }

    public final String toString() {
        return "ThumbnailAndTextSelectorFragmentModel(items=" + this.items + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        ArrayList parcelableItems = this.items;
        // The count comes first so a reader knows how many items follow. Each element must be a
        // SelectorItem, or the cast in the loop fails.
        dest.writeInt(parcelableItems.size());
        for (SelectorItem item : (ArrayList<SelectorItem>) parcelableItems) {
            item.writeToParcel(dest, flags);
        }
    }
}
