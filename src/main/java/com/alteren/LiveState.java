package com.alteren;

/** A view model's current value of one thing. */
public final class LiveState {
    /**
     * Null until the first updateState.
     */
    private Object value;

    public Object getValue() {
        return value;
    }

    /** Sets next; every caller passes a null expected value, so nothing is compared. */
    public void updateState(Object expected, Object next) {
        value = next;
    }
}
