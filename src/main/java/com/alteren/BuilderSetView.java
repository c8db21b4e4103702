package com.alteren;

import kotlin.collections.AbstractMutableSet;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * A live set view over a HashMapBuilder. Mode 0 is the entry set and any other mode is the key
 * set. Reads and removals go straight to the backing map; adding always throws.
 */
public final class BuilderSetView extends AbstractMutableSet {
    public final int mode;
    public final HashMapBuilder backing;

    public BuilderSetView(HashMapBuilder vd0, int mode) {
        super();
        Intrinsics.checkNotNullParameter(vd0, "backing");
        this.mode = mode;
        this.backing = vd0;
    }

    @Override
    public final boolean add(Object o) {
        switch (this.mode) {
            case 0:
                // A null entry fails this parameter check before it reaches the
                // UnsupportedOperationException.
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
                boolean z;
                // In entry mode, anything that is not a Map.Entry is never contained.
                if (!(obj instanceof Map.Entry)) {
                    z = false;
                } else {
                    Object obj2 = this.backing;
                    Map.Entry entry = (Map.Entry) obj;
                    Intrinsics.checkNotNullParameter(entry, "element");
                    z = ((HashMapBuilder) obj2).containsEntry(entry);
                }
                return z;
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
                // Key mode uses the inherited containsAll, which checks one element at a time.
                return super.containsAll(collection);
        }
    }

    public final int getSize() {
        switch (this.mode) {
            case 0:
                // Both views hold one element per map entry, so both report the backing length.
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
                Object obj = this.backing;
                ((HashMapBuilder) obj).getClass();
                // The iterator mode follows the view: 0 for entries, 1 for keys.
                return new BuilderIterator((HashMapBuilder) obj, 0);
            default:
                Object obj2 = this.backing;
                ((HashMapBuilder) obj2).getClass();
                return new BuilderIterator((HashMapBuilder) obj2, 1);
        }
    }

    public final boolean remove(Object obj) {
        switch (this.mode) {
            case 0:
                // Any other object returns false without a mutability check.
                boolean z = obj instanceof Map.Entry;
                boolean z2 = false;
                if (z) {
                    Object obj2 = this.backing;
                    Map.Entry entry = (Map.Entry) obj;
                    Intrinsics.checkNotNullParameter(entry, "element");
                    ((HashMapBuilder) obj2).getClass();
                    ((HashMapBuilder) obj2).checkIsMutable();
                    // The key must be present and its value equal to the entry's value. A matching
                    // key with a different value leaves the map unchanged and returns false.
                    int i = ((HashMapBuilder) obj2).findKey(entry.getKey());
                    if (i >= 0) {
                        Object[] objArr = ((HashMapBuilder) obj2).valuesArray;
                        Intrinsics.checkNotNull(objArr);
                        if (Intrinsics.areEqual(objArr[i], entry.getValue())) {
                            ((HashMapBuilder) obj2).removeEntryAt(i);
                            z2 = true;
                        }
                    }
                }
                return z2;
            default:
                Object obj3 = this.backing;
                ((HashMapBuilder) obj3).checkIsMutable();
                // Key mode removes by key alone, whatever the value is.
                int i2 = ((HashMapBuilder) obj3).findKey(obj);
                if (i2 < 0) {
                    return false;
                }
                ((HashMapBuilder) obj3).removeEntryAt(i2);
                return true;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        switch (this.mode) {
            case 0:
                // Mutability is checked first, so a frozen builder throws even for an empty
                // collection.
                Intrinsics.checkNotNullParameter(collection, "elements");
                Object obj = this.backing;
                ((HashMapBuilder) obj).checkIsMutable();
                return super.removeAll(collection);
            default:
                Intrinsics.checkNotNullParameter(collection, "elements");
                Object obj2 = this.backing;
                ((HashMapBuilder) obj2).checkIsMutable();
                return super.removeAll(collection);
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (this.mode) {
            case 0:
                // Same order as removeAll: a frozen builder fails before any element is examined.
                Intrinsics.checkNotNullParameter(collection, "elements");
                Object obj = this.backing;
                ((HashMapBuilder) obj).checkIsMutable();
                return super.retainAll(collection);
            default:
                Intrinsics.checkNotNullParameter(collection, "elements");
                Object obj2 = this.backing;
                ((HashMapBuilder) obj2).checkIsMutable();
                return super.retainAll(collection);
        }
    }
}
