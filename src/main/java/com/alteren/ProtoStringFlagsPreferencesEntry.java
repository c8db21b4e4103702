/*
 * Passes its RepeatedListsProto default instance straight to LiteBuilder's constructor.
 */
package com.alteren;

public final class ProtoStringFlagsPreferencesEntry extends LiteBuilder {
    ProtoStringFlagsPreferencesEntry(RepeatedListsProto defaultInstance) {
        super(defaultInstance);
    }
}
