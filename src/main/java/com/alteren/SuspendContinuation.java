/*
 * Holds the resume state for a suspending process call on its handler: invokeSuspend stores the
 * resumed result and calls process again with this object.
 */
package com.alteren;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public long J$0;
    public Object result;
    public int label;
    public final SuspendingHandler this$0;

    public SuspendContinuation(final SuspendingHandler this$0, final ContinuationImpl completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The top bit of label is set before process is called again; process receives 0L as its
        // first argument.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.process(0L, this);
    }
}
