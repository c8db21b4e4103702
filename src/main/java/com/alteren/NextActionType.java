/*
 * The kinds of next action, each written to a Parcel as its constant's name, so renaming a
 * constant changes what is written.
 */
package com.alteren;

import android.os.Parcel;

public enum NextActionType implements PaymentModel {
    RedirectToUrl, UseStripeSdk, VerifyWithMicrodeposits;

    public static final Creator<NextActionType> CREATOR = new ParcelCreator(13);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name());
    }
}
