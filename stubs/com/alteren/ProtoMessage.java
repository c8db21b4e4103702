// Stand-in for protobuf-lite's GeneratedMessageLite under its other name, with its repeated-list helpers.
package com.alteren;

public abstract class ProtoMessage extends LiteMessage {
    public static void registerDefaultInstance(Class<?> type, ProtoMessage message) {
        registerDefault(type, message);
    }

    public static ProtoArrayList mutableIntCopy(ProtoArrayList list) {
        return new IntProtoArrayList(list, true);
    }

    /**
     * This stub always returns an ObjectProtoArrayList, where protobuf copies the list as its own
     * class.
     */
    public static ProtoEmptyList mutableListCopy(ProtoEmptyList list) {
        return new ObjectProtoArrayList(list, true);
    }

    public final LiteBuilder createBuilder() {
        return newBuilderInstance();
    }
}
