// Stand-in for Firebase's app instances: named apps whose components start at once, or once the device user is unlocked.
package com.alteren;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.UserManager;

import java.util.HashMap;
import java.util.Map;

public final class AppInstance {
    public static final Object LOCK = new Object();
    public static final Map<String, AppInstance> INSTANCES = new HashMap<>();
    public boolean initialized;

    public static AppInstance initializeApp(Context context, String name) {
        AppInstance app = new AppInstance();
        synchronized (LOCK) {
            // A name already present is silently replaced here, unlike Firebase, which throws when
            // an app of that name already exists.
            INSTANCES.put(name, app);
        }
        Context appContext = context.getApplicationContext();
        if (appContext.getSystemService(UserManager.class).isUserUnlocked()) {
            app.initialize();
        } else if (CallbackReceiver.pendingReceiver.get() == null) {
            CallbackReceiver receiver = new CallbackReceiver(appContext);
            if (CallbackReceiver.pendingReceiver.compareAndSet(null, receiver)) {
                appContext.registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_UNLOCKED));
            }
        }
        return app;
    }

    /** Starts the app's components. */
    public void initialize() {
        initialized = true;
    }
}
