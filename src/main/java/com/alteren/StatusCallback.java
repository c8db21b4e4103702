/*
 * A binder interface that delivers result data, status with a flag, and indexed change notices.
 */
package com.alteren;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface StatusCallback extends IInterface {
    void onResultData(Status status, ResultData data);

    void onStatus(Status status, boolean z);

    void onChange(int i, boolean z);
}
