package com.alteren;

/** Turns a value into its string form and back. */
public interface TypeSerializer {
    /**
     * An implementation may cast value to its own type and throw for anything else; see
     * UppercaseValueSerializer.
     */
    String serialize(Object value);

    Object deserialize(String text);
}
