// Stand-in for protobuf-lite's RawMessageInfo: a message's default instance, info string and field objects.
package com.alteren;

public class RawMessageInfo {
    final LiteMessage defaultInstance;
    final String info;
    final Object[] objects;

    public RawMessageInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
