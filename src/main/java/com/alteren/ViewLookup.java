package com.alteren;

import android.view.View;
import android.view.ViewGroup;

public final class ViewLookup {
    private ViewLookup() {
    }

    /** The first view with the id below one of rootView's children, or null. */
    public static View findChildViewById(int id, View rootView) {
        // A view that is not a ViewGroup gives null.
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each child matches itself or a descendant, and children are searched in order.
                // rootView's own id is never matched.
                View found = group.getChildAt(i).findViewById(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
