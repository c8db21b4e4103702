/*
 * Parcels a selector choice as its id and then its two nullable strings. CREATOR is ModelCreator
 * kind 26, which has to read them in this same order.
 */
package com.alteren

import android.os.Parcel
import android.os.Parcelable

/** One choice of a thumbnail-and-text selector. */
data class SelectorItem(val id: Int, val thumbnailUrl: String?, val text: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(thumbnailUrl)
        dest.writeString(text)
    }

    companion object {
        @JvmField val CREATOR = ModelCreator(26)
    }
}
