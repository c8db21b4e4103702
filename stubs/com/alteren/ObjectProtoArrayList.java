// Stand-in for protobuf-lite's ProtobufArrayList: a list of values with a shared immutable EMPTY.
package com.alteren;

import java.util.Collection;
import java.util.List;

public final class ObjectProtoArrayList extends MutableProtoList implements ProtoEmptyList {
    public static final ObjectProtoArrayList EMPTY = new ObjectProtoArrayList(List.of(), false);

    ObjectProtoArrayList(Collection items, boolean mutable) {
        super(items, mutable);
    }
}
