/*
 * Lookups go from key to slot through the index and then into the two arrays, so all three must
 * agree: the index holds each stored key with its position below length. put appends at length and
 * doubles both arrays when full, and remove closes the gap and renumbers the keys after it. build,
 * put, remove and clear all throw once build has run.
 */
package com.alteren;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * An insertion-ordered hash map that is built and then frozen: keys and values sit in two arrays
 * in insertion order, with a hash index from key to slot. After build() every change throws.
 */
public final class HashMapBuilder extends AbstractMap {
    /**
     * Starts at 8 slots; only slots below length hold entries, and the rest stay null.
     */
    public Object[] keysArray = new Object[8];
    public Object[] valuesArray = new Object[8];
    public int length;
    public boolean isReadOnly;
    private final HashMap index = new HashMap();

    public final HashMapBuilder build() {
        checkIsMutable();
        this.isReadOnly = true;
        return this;
    }

    public final void checkIsMutable() {
        if (this.isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    public final int findKey(Object key) {
        Integer slot = (Integer) this.index.get(key);
        return slot == null ? -1 : slot;
    }

    /**
     * Example: keys a, b, c, d and i = 1; the copies move c and d to slots 1 and 2, length drops
     * to 3, slot 3 is nulled, and the loop maps c to 1 and d to 2.
     */
    public final void removeEntryAt(int i) {
        this.index.remove(this.keysArray[i]);
        System.arraycopy(this.keysArray, i + 1, this.keysArray, i, this.length - i - 1);
        System.arraycopy(this.valuesArray, i + 1, this.valuesArray, i, this.length - i - 1);
        this.length--;
        this.keysArray[this.length] = null;
        this.valuesArray[this.length] = null;
        for (int j = i; j < this.length; j++) {
            this.index.put(this.keysArray[j], j);
        }
    }

    public final boolean containsEntry(Map.Entry entry) {
        int i = findKey(entry.getKey());
        return i >= 0 && java.util.Objects.equals(this.valuesArray[i], entry.getValue());
    }

    public final boolean containsAllEntries(Collection collection) {
        for (Object o : collection) {
            if (!(o instanceof Map.Entry) || !containsEntry((Map.Entry) o)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Object put(Object key, Object value) {
        checkIsMutable();
        int i = findKey(key);
        // A key already present keeps its slot, so its place in the order does not change.
        if (i >= 0) {
            Object old = this.valuesArray[i];
            this.valuesArray[i] = value;
            return old;
        }
        // Example: the ninth new key meets length 8 and capacity 8, so both arrays grow to 16 and
        // the key goes in slot 8.
        if (this.length == this.keysArray.length) {
            this.keysArray = java.util.Arrays.copyOf(this.keysArray, this.length * 2);
            this.valuesArray = java.util.Arrays.copyOf(this.valuesArray, this.length * 2);
        }
        this.keysArray[this.length] = key;
        this.valuesArray[this.length] = value;
        this.index.put(key, this.length++);
        return null;
    }

    @Override
    public Object get(Object key) {
        int i = findKey(key);
        // Null means either no key or a key mapped to null; containsKey tells them apart.
        return i < 0 ? null : this.valuesArray[i];
    }

    @Override
    public Object remove(Object key) {
        checkIsMutable();
        int i = findKey(key);
        if (i < 0) {
            return null;
        }
        Object old = this.valuesArray[i];
        removeEntryAt(i);
        return old;
    }

    @Override
    public boolean containsKey(Object key) {
        return findKey(key) >= 0;
    }

    @Override
    public void clear() {
        checkIsMutable();
        java.util.Arrays.fill(this.keysArray, null);
        java.util.Arrays.fill(this.valuesArray, null);
        this.index.clear();
        this.length = 0;
    }

    @Override
    public int size() {
        return this.length;
    }

    @Override
    public boolean isEmpty() {
        return this.length == 0;
    }

    @Override
    public Set entrySet() {
        return new BuilderSetView(this, 0);
    }

    @Override
    public Set keySet() {
        return new BuilderSetView(this, 1);
    }
}
