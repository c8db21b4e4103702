/*
 * A one-time broadcast receiver: on a broadcast it calls initialize on every AppInstance under
 * AppInstance.LOCK, then unregisters itself.
 */
package com.alteren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackReceiver extends BroadcastReceiver {
    public static final AtomicReference pendingReceiver = new AtomicReference();
    public final Context context;

    public CallbackReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        synchronized (AppInstance.LOCK) {
            for (AppInstance instance : (Iterable<AppInstance>) AppInstance.INSTANCES.values()) {
                instance.initialize();
            }
        }
        // Unregisters through the context given to the constructor, not the one passed to
        // onReceive.
        this.context.unregisterReceiver(this);
    }
}
