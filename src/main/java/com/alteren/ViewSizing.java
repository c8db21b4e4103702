/*
 * Sets a view's padding on all four sides to one pixel value, or sets its height in pixels.
 */
package com.alteren;

import android.view.View;
import android.view.ViewGroup;

public final class ViewSizing {
    private ViewSizing() {
    }

    public static void applyPadding(int px, View view) {
        view.setPadding(px, px, px, px);
    }

    /** Sets the height; a view without layout params gets full width. */
    public static void applyHeight(int px, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px);
        }
        params.height = px;
        // Setting the params back is what makes the view lay out again; params that already
        // existed keep their width.
        view.setLayoutParams(params);
    }
}
