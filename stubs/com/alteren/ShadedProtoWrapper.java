// Stand-in for Tink's wrapper over a shaded protobuf value: holds the value.
package com.alteren;

import com.google.crypto.tink.shaded.protobuf.e;

public abstract class ShadedProtoWrapper {
    protected final e value;

    protected ShadedProtoWrapper(e value) {
        this.value = value;
    }
}
