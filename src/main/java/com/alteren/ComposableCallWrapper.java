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

    public ComposableCallWrapper(int i, boolean z, long j, FunctionBase content, int i2) {
        super(2);
        this.maximumSize = i;
        this.enabled = z;
        this.initialCapacity = j;
        this.content = (ContentLambda) content;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int updatedChanged = ChangedFlags.update(this.changed | 1);
        ContentComposables.Content(this.maximumSize, this.enabled, this.initialCapacity, (FunctionBase) this.content, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
