/*
 * A next action's type and URL, parcelled as the type's own write followed by the URL string.
 */
package com.alteren;

import android.os.Parcel;

public record NextAction(NextActionType type, String url) implements PaymentModel {
    public static final Creator<NextAction> CREATOR = new ParcelCreator(12);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        type.writeToParcel(out, flags);
        out.writeString(url);
    }
}
