package com.alteren;

/** The attribute sets the app's views read from their layouts. */
public final class StyleableAttrs {
    /**
     * These reference the R.styleable arrays rather than copying them, so a write to one shows in
     * both.
     */
    public static final int[] screenTitleView = R.styleable.ScreenTitleView;
    public static final int[] typSpinner = R.styleable.TypSpinner;

    private StyleableAttrs() {
    }
}
