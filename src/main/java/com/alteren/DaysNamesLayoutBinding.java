/*
 * bind casts the given view to the header's LinearLayout root; a view of any other type throws
 * ClassCastException.
 */
package com.alteren;

import android.view.View;
import android.widget.LinearLayout;

/** The weekday header row: seven TextViews. */
public final class DaysNamesLayoutBinding {
    public final LinearLayout root;

    private DaysNamesLayoutBinding(LinearLayout root) {
        this.root = root;
    }

    public static DaysNamesLayoutBinding bind(View view) {
        return new DaysNamesLayoutBinding((LinearLayout) view);
    }
}
