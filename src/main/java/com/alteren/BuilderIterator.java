/*
 * Steps through a HashMapBuilder's parallel keysArray and valuesArray from slot 0 while index is
 * below the map's length, and lets remove delete the entry that next last returned.
 */
package com.alteren;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a HashMapBuilder in insertion order: mode 0 gives entries, mode 1 keys. */
public final class BuilderIterator implements Iterator {
    public final HashMapBuilder map;
    public final int mode;
    public int index;
    public int lastIndex = -1;

    public BuilderIterator(HashMapBuilder map, int mode) {
        this.map = map;
        this.mode = mode;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.map.length;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.lastIndex = this.index++;
        Object key = this.map.keysArray[this.lastIndex];
        return this.mode == 0 ? new AbstractMap.SimpleImmutableEntry(key, this.map.valuesArray[this.lastIndex]) : key;
    }

    @Override
    public void remove() {
        // Only one remove is allowed per next: lastIndex is -1 before the first next and after
        // each remove.
        if (this.lastIndex < 0) {
            throw new IllegalStateException();
        }
        this.map.checkIsMutable();
        this.map.removeEntryAt(this.lastIndex);
        // Index goes back to the removed slot, so the next call reads that slot again; for
        // example, after next returned slot 3, index is 4, and remove sets it back to 3.
        this.index = this.lastIndex;
        this.lastIndex = -1;
    }
}
