/*
 * A modifier node that supplies semantics by passing the receiver to its onChanged function. It
 * merges descendants' semantics only when mergeDescendants is set and never clears them.
 */
package com.alteren;

import kotlin.jvm.functions.Function1;

public final class ToggleHandler extends ModifierNode implements SemanticsApplier {
    public boolean mergeDescendants;
    public Function1 onChanged;

    @Override
    public final boolean shouldMergeDescendantSemantics() {
        return this.mergeDescendants;
    }

    @Override
    public final boolean shouldClearDescendantSemantics() {
        return false;
    }

    @Override
    public final void applySemantics(SemanticsReceiver receiver) {
        // onChanged must be set before semantics are applied, or this throws NullPointerException.
        this.onChanged.invoke(receiver);
    }
}
