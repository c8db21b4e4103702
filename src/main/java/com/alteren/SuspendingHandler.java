/*
 * Waits without blocking a thread, then runs task and returns the measured wait in whole
 * milliseconds. process keeps its progress in a SuspendContinuation frame. State 0 records the
 * start time and calls delay. State 1 is entered with that frame once the wait is over. Both
 * states go on to run task.
 */
package com.alteren;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.DelayKt;

/** Runs its task once a delay has passed, suspending meanwhile; process gives the milliseconds the wait took. */
public final class SuspendingHandler {
    public final Runnable task;

    public SuspendingHandler(Runnable task) {
        this.task = task;
    }

    public final Object process(long delayMillis, Continuation<Object> continuation) {
        SuspendContinuation frame;
        // A frame whose label has the sign bit set marks a resumed call: the bit is cleared and
        // the frame reused; otherwise a new frame wraps the caller's continuation.
        if (continuation instanceof SuspendContinuation && (((SuspendContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (SuspendContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendContinuation(this, (ContinuationImpl) continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                // Kept in the frame rather than a local, so it is still there when process is
                // entered again in state 1.
                frame.J$0 = System.nanoTime();
                frame.label = 1;
                if (DelayKt.delay(delayMillis, frame) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        task.run();
        // Integer division rounds down: a wait of 2 500 000 ns reports 2.
        return (System.nanoTime() - frame.J$0) / 1_000_000L;
    }
}
