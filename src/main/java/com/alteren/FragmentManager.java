package com.alteren;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows one fragment at a time in an activity's container. The fragments before it stay in the
 * store as the back stack; popping removes the top one and shows the one under it again.
 */
public final class FragmentManager {
    public final FragmentStore mFragmentStore = new FragmentStore();
    public final Activity activity;
    public final int containerId;

    public FragmentManager(Activity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void show(Fragment fragment) {
        fragment.attach(this.activity);
        // Appended last, so this fragment becomes the top of the back stack.
        this.mFragmentStore.added.add(fragment);
        display(fragment);
    }

    /** Removes the top fragment; false when it is the first one, which stays. */
    public boolean popBackStack() {
        int count = this.mFragmentStore.added.size();
        // With no fragment or only one, there is nothing to go back to.
        if (count < 2) {
            return false;
        }
        // The popped fragment loses its view; the one under it keeps its view and is shown as it
        // was.
        this.mFragmentStore.added.remove(count - 1).onDestroyView();
        display(this.mFragmentStore.added.get(count - 2));
        return true;
    }

    private void display(Fragment fragment) {
        ViewGroup container = this.activity.findViewById(this.containerId);
        // The container only ever holds the current fragment's view.
        container.removeAllViews();
        View view = fragment.getView();
        // A view is built once per fragment and reused each time it is shown again.
        if (view == null) {
            view = fragment.onCreateView(LayoutInflater.from(this.activity), container, null);
            fragment.mView = view;
            fragment.onViewCreated(view, null);
        }
        container.addView(view);
    }
}
