package com.alteren;

import org.reactivestreams.Subscription;

public final class SubscriptionChecks {
    private SubscriptionChecks() {
    }

    /** False, and the new subscription cancelled, when one is already set. */
    public static boolean validate(Subscription current, Subscription next) {
        // A null next throws before current is even checked.
        if (next == null) {
            throw new NullPointerException("next is null");
        }
        if (current != null) {
            // The incoming subscription is cancelled and the current one kept, so current stays
            // the only active one.
            next.cancel();
            return false;
        }
        return true;
    }

    /** Only a positive demand is valid. */
    public static boolean validate(long n) {
        return n > 0L;
    }
}
