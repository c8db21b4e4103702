/*
 * Wraps a string and compares by it alone: equals and hashCode both use value, so two instances
 * with the same text are equal and hash alike in maps and sets.
 */
package com.alteren;

/** A string value kept in upper case (UppercaseValueHelper.fromString makes it). */
public final class UppercaseValue {
    public static final UppercaseValueHelper Companion = new UppercaseValueHelper();
    public final String value;

    public UppercaseValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UppercaseValue && this.value.equals(((UppercaseValue) other).value);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }
}
