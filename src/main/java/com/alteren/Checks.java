/*
 * Returns the value unchanged, or throws a NullPointerException with the message "null reference"
 * when the value is null.
 */
package com.alteren;

/** Argument and state checks. */
public abstract class Checks {
    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
