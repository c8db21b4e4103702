/*
 * Writes the client secret, the setup intent behind a presence flag, the return URL and an
 * optional timeout, in that order, as a SetupRequestBase.
 */
package com.alteren;

import android.os.Parcel;

public record SetupParams(String clientSecret, SetupIntentState intent, String returnUrl, Integer timeoutSeconds) implements SetupRequestBase {
    public static final Creator<SetupParams> CREATOR = new ParcelCreator(10);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(clientSecret);
        ParcelReads.writeOptional(out, intent, flags);
        out.writeString(returnUrl);
        // A null timeout is a lone 0; otherwise 1 is followed by the seconds.
        out.writeInt(timeoutSeconds == null ? 0 : 1);
        if (timeoutSeconds != null) {
            out.writeInt(timeoutSeconds);
        }
    }
}
