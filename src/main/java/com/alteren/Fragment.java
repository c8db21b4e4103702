/*
 * Base for screens that FragmentManager puts in an activity's container: attach stores the
 * activity, onCreateView builds the view, and onDestroyView drops it. The attached activity
 * doubles as the context, so getContext is null until attach, while requireContext throws instead.
 * Each fragment owns one ViewModelStore for its whole life, and its arguments are a Bundle set
 * from outside.
 */
package com.alteren;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A screen part shown in a BaseActivity's container by its FragmentManager. */
public abstract class Fragment implements ViewModelOwner {
    /**
     * Final and never cleared, so view models outlive the teardown and rebuild of the view.
     */
    private final ViewModelStore viewModelStore = new ViewModelStore();
    public Activity mActivity;
    public View mView;
    public Bundle mArguments;

    public final void attach(Activity activity) {
        this.mActivity = activity;
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onDestroyView() {
        // With the view cleared, FragmentManager.display calls onCreateView again the next time
        // this fragment is shown.
        this.mView = null;
    }

    /** The activity the fragment is attached to, or null. */
    public final Activity w() {
        return this.mActivity;
    }

    public final Context getContext() {
        return this.mActivity;
    }

    public final Context requireContext() {
        if (this.mActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return this.mActivity;
    }

    public final View getView() {
        return this.mView;
    }

    public final Bundle getArguments() {
        return this.mArguments;
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        return this.viewModelStore;
    }

    public final void setArguments(Bundle arguments) {
        this.mArguments = arguments;
    }
}
