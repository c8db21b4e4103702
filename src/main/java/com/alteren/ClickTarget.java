package com.alteren;

/**
 * The two click targets, each paired with the fixed string that getValue returns for it.
 */
public enum ClickTarget {
    Checkbox("clicked_checkbox_mobile"),
    Button("clicked_button_mobile");

    private final String value;

    private ClickTarget(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
