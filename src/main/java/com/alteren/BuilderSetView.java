/*
 * A set view over a HashMapBuilder whose mode picks what it exposes: mode 0 treats elements as
 * Map.Entry values, and any other mode treats them as keys. Lookups, removals and clear act on the
 * backing map, so changes made through the view change the map. Adding is not supported in either
 * mode. Bulk removal first calls checkIsMutable on the backing map and then falls back to the
 * AbstractMutableSet behaviour.
 */
package com.alteren;

import kotlin.collections.AbstractMutableSet;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class BuilderSetView extends AbstractMutableSet {
    /**
     * 0 selects entry semantics and any other value selects key semantics; iterator passes
     * BuilderIterator 0 or 1 to match.
     */
    public final int mode;
    public final HashMapBuilder backing;

    public BuilderSetView(HashMapBuilder backing, int mode) {
        super();
        Intrinsics.checkNotNullParameter(backing, "backing");
        this.mode = mode;
        this.backing = backing;
    }

    @Override
    public final boolean add(Object o) {
        // Both branches throw. Mode 0 first casts to Map.Entry and runs Kotlin's null check, so a
        // null or non-entry argument fails with that error instead of
        // UnsupportedOperationException.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter((Map.Entry) o, "element");
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final boolean addAll(Collection collection) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(collection, "elements");
                throw new UnsupportedOperationException();
            default:
                Intrinsics.checkNotNullParameter(collection, "elements");
                throw new UnsupportedOperationException();
        }
    }

    public final void clear() {
        switch (this.mode) {
            case 0:
                this.backing.clear();
                return;
            default:
                this.backing.clear();
                return;
        }
    }

    public final boolean contains(Object obj) {
        switch (this.mode) {
            case 0:
                boolean contained;
                // A non-entry object cannot be in an entry view, so the answer is false without
                // touching the map; entries are passed to containsEntry.
                if (!(obj instanceof Map.Entry)) {
                    contained = false;
                } else {
                    Map.Entry entry = (Map.Entry) obj;
                    Intrinsics.checkNotNullParameter(entry, "element");
                    contained = this.backing.containsEntry(entry);
                }
                return contained;
            default:
                return this.backing.containsKey(obj);
        }
    }

    @Override
    public boolean containsAll(Collection collection) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(collection, "elements");
                return this.backing.containsAllEntries(collection);
            default:
                // Key mode has no bulk shortcut, so it uses the inherited loop, which calls
                // contains once per element.
                return super.containsAll(collection);
        }
    }

    /**
     * Both modes return the backing map's length, because the entry and key views each have one
     * element per entry.
     */
    public final int getSize() {
        switch (this.mode) {
            case 0:
                return this.backing.length;
            default:
                return this.backing.length;
        }
    }

    public final boolean isEmpty() {
        switch (this.mode) {
            case 0:
                return this.backing.isEmpty();
            default:
                return this.backing.isEmpty();
        }
    }

    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                return new BuilderIterator(this.backing, 0);
            default:
                return new BuilderIterator(this.backing, 1);
        }
    }

    public final boolean remove(Object obj) {
        switch (this.mode) {
            case 0:
                // An entry is removed only when its key is found and the value stored at that slot
                // equals the entry's value. For example, with {a=1}, remove(a=2) finds a, but 1
                // differs from 2, so the map is unchanged and false is returned. A non-entry
                // argument returns false without the mutability check.
                boolean removed = false;
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    Intrinsics.checkNotNullParameter(entry, "element");
                    this.backing.checkIsMutable();
                    int i = this.backing.findKey(entry.getKey());
                    if (i >= 0) {
                        Object[] objArr = this.backing.valuesArray;
                        // findKey returned a valid slot, so the values array is expected to exist;
                        // checkNotNull throws if it does not.
                        Intrinsics.checkNotNull(objArr);
                        if (Intrinsics.areEqual(objArr[i], entry.getValue())) {
                            this.backing.removeEntryAt(i);
                            removed = true;
                        }
                    }
                }
                return removed;
            default:
                // Key mode removes the key whatever value it maps to. A missing key returns false,
                // but only after the mutability check has passed.
                this.backing.checkIsMutable();
                int i = this.backing.findKey(obj);
                if (i < 0) {
                    return false;
                }
                this.backing.removeEntryAt(i);
                return true;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(collection, "elements");
                // The mutability check runs first, so a read-only map fails even when nothing
                // would be removed; the inherited implementation then does the removal.
                this.backing.checkIsMutable();
                return super.removeAll(collection);
            default:
                Intrinsics.checkNotNullParameter(collection, "elements");
                this.backing.checkIsMutable();
                return super.removeAll(collection);
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(collection, "elements");
                this.backing.checkIsMutable();
                return super.retainAll(collection);
            default:
                Intrinsics.checkNotNullParameter(collection, "elements");
                this.backing.checkIsMutable();
                return super.retainAll(collection);
        }
    }
}
