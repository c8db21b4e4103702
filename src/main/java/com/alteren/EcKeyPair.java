/*
 * Parcels a key id and then two EC public keys; the keys go through Java serialization with
 * writeSerializable.
 */
package com.alteren;

import android.os.Parcel;

import java.security.interfaces.ECPublicKey;

public record EcKeyPair(String keyId, ECPublicKey sdkPublicKey, ECPublicKey acsPublicKey) implements PaymentModel {
    public static final Creator<EcKeyPair> CREATOR = new ParcelCreator(1);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(keyId);
        out.writeSerializable(sdkPublicKey);
        out.writeSerializable(acsPublicKey);
    }
}
