package com.alteren;

import androidx.compose.runtime.Composer;

/**
 * Describes how a button's look is built from its state. Each method turns the enabled flag (and,
 * for some, the selected flag and interaction state) into a StateValue or ColorSet, reading from a
 * Composer or a ComposeContext.
 */
public interface ButtonStyleFactory {

    StateValue buildBackground(boolean enabled, boolean selected, ComposeContext style);

    ColorSet buildColors(boolean enabled, boolean selected, InteractionState shape, Composer composer, int i);

    StateValue buildContentPadding(Composer composer);

    StateValue buildElevation(boolean enabled, Composer composer);

    StateValue buildBorder(boolean enabled, Composer composer);

    StateValue buildIcon(boolean enabled, ComposeContext style);

    StateValue buildShape(boolean enabled, boolean selected, InteractionState shape, ComposeContext style, int i);

    StateValue buildTextStyle(boolean enabled, boolean selected, ComposeContext style);
}
