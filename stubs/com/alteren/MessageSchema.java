// Stand-in for protobuf-lite's RawMessageInfo under its other name.
package com.alteren;

public final class MessageSchema extends RawMessageInfo {
    public MessageSchema(LiteMessage defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
