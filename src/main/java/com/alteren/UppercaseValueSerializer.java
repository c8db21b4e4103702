/*
 * Turns an UppercaseValue into its raw string and back through UppercaseValueHelper.fromString;
 * serialize throws ClassCastException for any other type.
 */
package com.alteren;

public final class UppercaseValueSerializer implements TypeSerializer {
    public static final UppercaseValueSerializer INSTANCE = new UppercaseValueSerializer();

    @Override
    public String serialize(Object value) {
        return ((UppercaseValue) value).value;
    }

    @Override
    public Object deserialize(String text) {
        return UppercaseValueHelper.fromString(text);
    }
}
