/*
 * Relays values from an upstream that is asked for everything to a downstream that may ask for
 * less, and keeps only the newest value. onNext overwrites a single slot in queue, and drain hands
 * that value on while requested demand remains. The inherited AtomicInteger counts calls to drain,
 * so only one thread emits at a time and calls made during a pass cause another loop. done and
 * error carry termination, which is checked before each emission, and cancellation empties the
 * slot.
 */
package com.alteren;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class BackpressureDrainer extends AtomicInteger implements Subscriber, Subscription {
    public final Subscriber actual;
    public volatile boolean cancelled;
    public volatile boolean done;
    public Throwable error;
    public final AtomicReference queue = new AtomicReference();
    public final AtomicLong requested = new AtomicLong();
    public Subscription subscription;

    public BackpressureDrainer(Subscriber actual) {
        this.actual = actual;
    }

    /**
     * Returns true when emission must stop. A cancel empties the slot. When done is set, a stored
     * error is sent at once. Completion waits until the slot is empty, so a last value is still
     * delivered first.
     */
    public final boolean checkTerminated(boolean isDone, boolean empty, Subscriber subscriber, AtomicReference atomicReference) {
        if (this.cancelled) {
            atomicReference.lazySet(null);
            return true;
        }
        if (isDone) {
            Throwable th = this.error;
            if (th != null) {
                atomicReference.lazySet(null);
                subscriber.onError(th);
                return true;
            } else if (empty) {
                subscriber.onComplete();
                return true;
            }
        }
        return false;
    }

    // Emits only the latest queued value while demand lasts
    public final void drain() {
        // Only the caller that raises the counter from 0 drains. Other callers only raise it,
        // which makes the running loop go round again.
        if (getAndIncrement() != 0) {
            return;
        }
        Subscriber actual = this.actual;
        AtomicLong requested = this.requested;
        AtomicReference queue = this.queue;
        int missed = 1;
        do {
            long emitted = 0L;
            while (emitted != requested.get()) {
                // done is read before the slot is taken, so a value set before completion is still
                // emitted before onComplete.
                boolean isDone = this.done;
                // getAndSet empties the slot, so each stored value is emitted at most once.
                Object value = queue.getAndSet(null);
                boolean empty = value == null;
                if (checkTerminated(isDone, empty, actual, queue)) {
                    return;
                }
                if (empty) {
                    break;
                }
                actual.onNext(value);
                emitted += 1L;
            }
            // When demand is used up, completion or an error can still be signalled without
            // waiting for another request.
            if (emitted == requested.get()) {
                boolean isDone = this.done;
                boolean empty = queue.get() == null;
                if (checkTerminated(isDone, empty, actual, queue)) {
                    return;
                }
            }
            if (emitted != 0L) {
                Helpers.produced(requested, emitted);
            }
            // Subtracts the calls handled so far. Example: missed is 1, two more calls raise the
            // counter to 3, addAndGet gives 2, and the loop runs once more before reaching 0.
            missed = addAndGet(-missed);
        } while (missed != 0);
    }

    @Override
    public final void cancel() {
        if (!this.cancelled) {
            this.cancelled = true;
            this.subscription.cancel();
            // The slot is emptied here only when no drain is running; a running drain sees
            // cancelled and empties it itself. The counter is left raised, so later drain calls
            // return at once.
            if (getAndIncrement() == 0) {
                this.queue.lazySet(null);
            }
        }
    }

    @Override
    public final void onComplete() {
        this.done = true;
        drain();
    }

    @Override
    public final void onError(Throwable th) {
        // error is written before the volatile done, so a drain that sees done also sees the
        // error.
        this.error = th;
        this.done = true;
        drain();
    }

    @Override
    public final void onNext(Object obj) {
        // Overwrites any value not yet emitted, so older values are dropped.
        this.queue.lazySet(obj);
        drain();
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        if (SubscriptionChecks.validate(this.subscription, subscription)) {
            this.subscription = subscription;
            this.actual.onSubscribe(this);
            // Upstream is asked for everything. The limit on demand applies only between this
            // object and actual.
            subscription.request(Long.MAX_VALUE);
        }
    }

    @Override
    public final void request(long j) {
        if (SubscriptionChecks.validate(j)) {
            Helpers.addRequested(this.requested, j);
            drain();
        }
    }
}
