// Stand-in for protobuf-lite's GeneratedMessageLite.Builder: a builder over a new message of its type.
package com.alteren;

public abstract class LiteBuilder {
    protected final LiteMessage instance;

    protected LiteBuilder(LiteMessage defaultInstance) {
        this.instance = (LiteMessage) defaultInstance.dynamicMethod(4);
    }
}
