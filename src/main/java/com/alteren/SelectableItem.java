package com.alteren;

/** A value a list offers for picking. */
public final class SelectableItem {
    /**
     * Any object, null included; this class never inspects or changes it.
     */
    private final Object value;

    public SelectableItem(Object value) {
        this.value = value;
    }

    public Object value() {
        return value;
    }
}
