// Stand-in for protobuf-lite's IntArrayList: a list of ints with a shared immutable EMPTY.
package com.alteren;

import java.util.Collection;
import java.util.List;

public final class IntProtoArrayList extends MutableProtoList implements ProtoArrayList {
    public static final IntProtoArrayList EMPTY = new IntProtoArrayList(List.of(), false);

    IntProtoArrayList(Collection items, boolean mutable) {
        super(items, mutable);
    }

    @Override
    public void add(int i, Object value) {
        super.add(i, (int) (Integer) value);
    }
}
