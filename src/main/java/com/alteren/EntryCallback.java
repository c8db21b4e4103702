package com.alteren;

/** The callback a KeyedEntryWrapper holds. */
public interface EntryCallback extends FunctionRef {
}
