// Stand-in for protobuf-lite's GeneratedMessageLite: default instances by class, builders through dynamicMethod.
package com.alteren;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LiteMessage extends AbstractProtoMessage {
    private static final Map<Class<?>, LiteMessage> DEFAULTS = new ConcurrentHashMap<>();

    public static void registerDefault(Class<?> type, LiteMessage message) {
        DEFAULTS.put(type, message);
    }

    // 1 initialized, 3 message info, 4 new message, 5 new builder, 6 default instance
    public abstract Object dynamicMethod(int i);

    public final LiteBuilder newBuilderInstance() {
        return (LiteBuilder) dynamicMethod(5);
    }
}
