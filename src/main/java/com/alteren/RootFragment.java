/*
 * Shows the fragment_root layout as its view. Passing attachToRoot false leaves adding the view to
 * the container to the fragment system.
 */
package com.alteren;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The app's first screen. */
public final class RootFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_root, container, false);
    }
}
