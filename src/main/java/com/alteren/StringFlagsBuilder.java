/*
 * Passes its ProtoStringFlags default instance straight to LiteBuilder's constructor.
 */
package com.alteren;

public final class StringFlagsBuilder extends LiteBuilder {
    StringFlagsBuilder(ProtoStringFlags defaultInstance) {
        super(defaultInstance);
    }
}
