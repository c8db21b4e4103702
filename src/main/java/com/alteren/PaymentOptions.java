/*
 * Writes a customer id, an optional PaymentOption, a merchant name and a save choice that may be
 * null to a Parcel, in that order.
 */
package com.alteren;

import android.os.Parcel;

public record PaymentOptions(String customerId, PaymentOption option, String merchantName, Boolean saveForFutureUse) implements PaymentModel {
    public static final Creator<PaymentOptions> CREATOR = new ParcelCreator(9);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(customerId);
        ParcelReads.writeOptional(out, option, flags);
        out.writeString(merchantName);
        // A set Boolean takes two ints, flag 1 and then 1 or 0, while null is a lone 0, so all
        // three states survive the Parcel.
        out.writeInt(saveForFutureUse == null ? 0 : 1);
        if (saveForFutureUse != null) {
            out.writeInt(saveForFutureUse ? 1 : 0);
        }
    }
}
