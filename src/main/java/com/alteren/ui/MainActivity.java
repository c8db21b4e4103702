/*
 * Launcher activity: after the base setup it shows a new RootFragment and then runs
 * LambdaDispatcher(0, this) once.
 */
package com.alteren.ui;

import android.os.Bundle;

import com.alteren.HostActivity;
import com.alteren.LambdaDispatcher;
import com.alteren.RootFragment;

/** The launcher activity: it opens on RootFragment. */
public final class MainActivity extends HostActivity {
    public static final int $stable = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(new RootFragment());
        new LambdaDispatcher(0, this).invoke();
    }
}
