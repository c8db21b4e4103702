// Stand-in for protobuf-lite's AbstractProtobufList: a repeated field's list, refusing changes once not mutable.
package com.alteren;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

/**
 * This stub has no set override, so set throws even while mutable, unlike protobuf's lists.
 */
public abstract class MutableProtoList extends AbstractList {
    public boolean mutable;
    private final ArrayList items;

    MutableProtoList(Collection items, boolean mutable) {
        this.items = new ArrayList(items);
        this.mutable = mutable;
    }

    private void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Object get(int i) {
        return items.get(i);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int i, Object value) {
        ensureMutable();
        items.add(i, value);
        modCount++;
    }

    @Override
    public Object remove(int i) {
        ensureMutable();
        modCount++;
        return items.remove(i);
    }
}
