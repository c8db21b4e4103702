package com.alteren.ui.base;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.alteren.Fragment;
import com.alteren.FragmentManager;
import com.alteren.R;

/** An activity that shows its screens as fragments in one container, with a back stack. */
public abstract class BaseActivity extends ComponentActivity {
    /**
     * Null until onCreate runs.
     */
    public FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, so fragmentContainer exists when the manager is built on
        // it.
        setContentView(R.layout.activity_main);
        this.fragmentManager = new FragmentManager(this, R.id.fragmentContainer);
    }

    /**
     * Returns this app's FragmentManager, not the platform one, and null before onCreate.
     */
    public final FragmentManager getSupportFragmentManager() {
        return this.fragmentManager;
    }

    public void showFragment(Fragment fragment) {
        this.fragmentManager.show(fragment);
    }

    /** Back one screen; at the first screen the activity finishes. */
    public void handleBack() {
        // popBackStack returning false means nothing was left to pop, so back leaves the activity.
        if (!this.fragmentManager.popBackStack()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same path as handleBack.
        handleBack();
    }
}
