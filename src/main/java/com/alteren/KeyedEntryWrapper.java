/*
 * Wraps an EntryCallback so that equality and hashing follow the wrapped entry.
 */
package com.alteren;

public final class KeyedEntryWrapper implements FunctionHolder {
    public final EntryCallback entry;

    public KeyedEntryWrapper(EntryCallback entry) {
        this.entry = entry;
    }

    @Override
    public final FunctionRef getEntry() {
        return this.entry;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof KeyedEntryWrapper) {
            // This check always passes once the first has, because this class is a FunctionHolder.
            // The result comes from comparing the two entries.
            if (obj instanceof FunctionHolder) {
                return this.entry.equals(((FunctionHolder) obj).getEntry());
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.entry.hashCode();
    }
}
