/*
 * A LiteBuilder subclass that only hands its message to the superclass.
 */
package com.alteren;

public final class ProtoBuilder extends LiteBuilder {
    public ProtoBuilder(LiteMessage message) {
        super(message);
    }
}
