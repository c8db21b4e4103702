/*
 * Wraps a shaded protobuf message by passing it to ShadedProtoWrapper.
 */
package com.alteren;

public final class TinkKeyset extends ShadedProtoWrapper {
    public TinkKeyset(com.google.crypto.tink.shaded.protobuf.e eVar) {
        super(eVar);
    }
}
