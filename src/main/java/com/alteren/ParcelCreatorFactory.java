/*
 * Rebuilds a PaymentMethod from a Parcel only when the factory's kind is 23, and throws for any
 * other kind. Fields are read in one fixed order, so the writer must emit them in that same order.
 */
package com.alteren;

import android.os.Parcel;
import android.os.Parcelable;

import static com.alteren.ParcelReads.readOptional;

/** Creator of the payment method models by kind (23: PaymentMethod). */
public final class ParcelCreatorFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        if (kind != 23) {
            throw new IllegalArgumentException("No parcel kind " + kind);
        }
        // The arguments read in this order: a string, a long behind an int flag, an int for a
        // boolean, a string, then nested models. Each readOptional consumes an int first, and 0
        // gives null without reading the model, so a missing flag shifts every later field.
        return new PaymentMethod(in.readString(), in.readInt() == 0 ? null : in.readLong(), in.readInt() != 0, in.readString(),
                readOptional(in, PaymentMethodType.CREATOR), readOptional(in, BillingDetails.CREATOR), in.readString(),
                readOptional(in, CardDetails.CREATOR), readOptional(in, CardPresentDetails.CREATOR), readOptional(in, MandateData.CREATOR),
                readOptional(in, IdealDetails.CREATOR), readOptional(in, SepaDebitDetails.CREATOR), readOptional(in, AuBecsDebitDetails.CREATOR),
                readOptional(in, BacsDebitDetails.CREATOR), readOptional(in, SofortDetails.CREATOR),
                readOptional(in, PaymentMethodExtraDetails.CREATOR), readOptional(in, NetbankingDetails.CREATOR),
                readOptional(in, UsBankAccountDetails.CREATOR));
    }

    @Override
    public Object[] newArray(int size) {
        // Makes a PaymentMethod array whatever the kind is.
        return new PaymentMethod[size];
    }
}
