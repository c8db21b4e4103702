package com.alteren;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class Helpers {
    private Helpers() {
    }

    /** The node materializer of a modifier: run as (updater, composer, changed), it sets the modifier on the node being built. */
    public static ComposableBlock materializerOf(UiModifier modifier) {
        return new ComposableBlock(0, (Function3<Object, Object, Object, Object>) (updater, composer, changed) -> {
            NodeUpdater.set(((NodeUpdateScope) updater).composer, StyleKey.MODIFIER, modifier);
            return Unit.INSTANCE;
        }, false);
    }

    /** Adds n to the demand, capped at Long.MAX_VALUE; returns the demand before. */
    public static long addRequested(AtomicLong requested, long n) {
        while (true) {
            long current = requested.get();
            // Unbounded demand stays unbounded; further adds change nothing.
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long next = current + n;
            // A sum past Long.MAX_VALUE wraps negative and is capped to unbounded. Example:
            // MAX_VALUE-1 plus 5 gives MAX_VALUE.
            if (next < 0L) {
                next = Long.MAX_VALUE;
            }
            // Another thread changed the demand meanwhile, so it is reread and the add retried.
            if (requested.compareAndSet(current, next)) {
                return current;
            }
        }
    }

    /** Takes n emitted values off the demand, unless the demand is unbounded. */
    public static long produced(AtomicLong requested, long n) {
        while (true) {
            long current = requested.get();
            // Unbounded demand is never reduced.
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long next = current - n;
            // Emitting more than was requested breaks the demand rule and throws.
            if (next < 0L) {
                throw new IllegalStateException("More produced than requested: " + next);
            }
            if (requested.compareAndSet(current, next)) {
                // Unlike addRequested, this returns the demand after the change.
                return next;
            }
        }
    }
}
