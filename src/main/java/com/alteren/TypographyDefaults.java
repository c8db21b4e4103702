/*
 * A holder for fixed typography settings: one default composition style and ten StyleKey
 * constants. Only the default style and four of the keys have static getters; the rest are read
 * directly as fields.
 */
package com.alteren;

public class TypographyDefaults {
    /**
     * Every field and getter is static, so this shared instance carries no state of its own.
     */
    public static final TypographyDefaults Instance = new TypographyDefaults();
    public static final CompositionDefaults defaultStyle = CompositionDefaults.PROVIDER_28;
    /**
     * Title, caption, overline, xlarge, medium and heading have no getter and are read straight
     * from these fields.
     */
    public static final StyleKey titleStyle = StyleKey.TITLE;
    public static final StyleKey bodyStyle = StyleKey.BODY;
    public static final StyleKey captionStyle = StyleKey.CAPTION;
    public static final StyleKey labelStyle = StyleKey.LABEL;
    public static final StyleKey buttonStyle = StyleKey.BUTTON;
    public static final StyleKey headlineStyle = StyleKey.HEADLINE;
    public static final StyleKey overlineStyle = StyleKey.OVERLINE;
    public static final StyleKey xlargeStyle = StyleKey.XLARGE;
    public static final StyleKey mediumStyle = StyleKey.MEDIUM;
    public static final StyleKey headingStyle = StyleKey.HEADING;

    public static CompositionDefaults getDefaultStyle() {
        return defaultStyle;
    }

    public static StyleKey getBodyStyle() {
        return bodyStyle;
    }

    public static StyleKey getButtonStyle() {
        return buttonStyle;
    }

    public static StyleKey getLabelStyle() {
        return labelStyle;
    }

    public static StyleKey getHeadlineStyle() {
        return headlineStyle;
    }
}
