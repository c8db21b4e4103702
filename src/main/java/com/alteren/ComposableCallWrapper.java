/*
 * Holds the arguments for ContentComposables.Content and calls it again with them when invoked
 * with a composer. The second argument is unboxed but ignored.
 */
package com.alteren;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Lambda;

public final class ComposableCallWrapper extends Lambda implements Function2 {
    public final ContentLambda content;
    public final boolean enabled;
    public final long initialCapacity;
    public final int maximumSize;
    public final int changed;

    public ComposableCallWrapper(int maximumSize, boolean enabled, long initialCapacity, FunctionBase content, int changed) {
        super(2);
        this.maximumSize = maximumSize;
        this.enabled = enabled;
        this.initialCapacity = initialCapacity;
        // The FunctionBase is cast to ContentLambda here, so an argument of another type throws
        // ClassCastException at construction.
        this.content = (ContentLambda) content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Sets bit 0 of the saved flags before passing them to ChangedFlags.update. Example: saved
        // flags of 6 become 7.
        int updatedChanged = ChangedFlags.update(this.changed | 1);
        ContentComposables.Content(this.maximumSize, this.enabled, this.initialCapacity, this.content, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
