package com.alteren;

import android.content.res.Resources;

public final class Dimensions {
    private Dimensions() {
    }

    /** dp in pixels at the system density, truncated. */
    public static int dp(int dp) {
        // Truncates toward zero: 3 dp at density 1.5 is 4.5, which gives 4.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
