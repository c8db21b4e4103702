/*
 * An emitter listener whose behaviour depends on kind. Kind 1 emits a requestHeaders event on the
 * owning socket at once. Kinds 0, 2, 3 and any other value each queue a DispatchTask with a code
 * of their own, 23 to 26, on the event loop.
 */
package com.alteren;

public final class DispatchHandler implements EmitterListener {
    public final EngineSocket owner;
    public final int kind;

    public DispatchHandler(EngineSocket owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void dispatch(Object... objArr) {
        switch (this.kind) {
            case 0:
                EventLoop.exec(new DispatchTask(23, this, objArr));
                return;
            case 1: {
                // Only the first argument is passed on. A call with no arguments throws
                // ArrayIndexOutOfBoundsException.
                Object[] args = {objArr[0]};
                this.owner.emit("requestHeaders", args);
                return;
            }
            case 2:
                EventLoop.exec(new DispatchTask(24, this, objArr));
                return;
            case 3:
                EventLoop.exec(new DispatchTask(25, this, objArr));
                return;
            default:
                EventLoop.exec(new DispatchTask(26, this, objArr));
                return;
        }
    }
}
