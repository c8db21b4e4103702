package com.alteren;

/** A view model's current value of one thing. */
public final class LiveState {
    private Object value;

    public Object getValue() {
        return value;
    }

    /** Sets next when expected is null or is the current value; false when it is not. */
    public synchronized boolean updateState(Object expected, Object next) {
        if (expected != null && !expected.equals(value)) {
            return false;
        }
        value = next;
        return true;
    }
}
