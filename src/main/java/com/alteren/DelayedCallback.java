/*
 * A Runnable that calls refresh(false) on its target for kind 0, or reset for any other kind, so
 * one class can serve both deferred actions.
 */
package com.alteren;

public final class DelayedCallback implements Runnable {
    public final int kind;
    public final RefreshTarget this$0;

    public DelayedCallback(final RefreshTarget this$0, final int kind) {
        this.kind = kind;
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.this$0.refresh(false);
                return;
            default:
                this.this$0.reset();
                return;
        }
    }
}
