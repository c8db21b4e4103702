/*
 * Writes a setup intent's state to a Parcel in declared order. The amount uses its own
 * writeToParcel, the options and next action sit behind presence flags, and both string sets go
 * through CollectionReader.writeAll. The id, status and usage are written as plain strings.
 */
package com.alteren;

import android.os.Parcel;

import java.util.Set;

public record SetupIntentState(AmountDetails amount, PaymentOptions options, Set<String> paymentMethodTypes, String id, NextAction nextAction, String status, String usage, Set<String> unactivatedTypes) implements PaymentModel {
    public static final Creator<SetupIntentState> CREATOR = new ParcelCreator(14);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        amount.writeToParcel(out, flags);
        ParcelReads.writeOptional(out, options, flags);
        CollectionReader.writeAll(out, paymentMethodTypes);
        out.writeString(id);
        ParcelReads.writeOptional(out, nextAction, flags);
        out.writeString(status);
        out.writeString(usage);
        CollectionReader.writeAll(out, unactivatedTypes);
    }
}
