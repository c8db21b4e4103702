/*
 * A List that can also add byte chunks, copy itself and read raw entries by index.
 */
package com.alteren;

import java.util.List;

public interface ActionList extends List {
    void addItem(ByteChunk chunk);

    ActionList copy();

    List asList();

    Object getRaw(int i);
}
