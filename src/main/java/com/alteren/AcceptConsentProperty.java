/*
 * Exposes the acceptConsent getter of ConsentState as a reflective property reference; the single
 * shared static instance reads that value from any ConsentState passed to get.
 */
package com.alteren;

import com.stripe.android.financialconnections.features.consent.ConsentState;

import kotlin.jvm.internal.PropertyReference1Impl;

public final class AcceptConsentProperty extends PropertyReference1Impl {
    public static final AcceptConsentProperty acceptConsentProperty = new AcceptConsentProperty(ConsentState.class, "acceptConsent",
            "getAcceptConsent()Lcom/airbnb/mvrx/Async;", 0);

    @Override
    public final Object get(final Object o) {
        // The argument is cast, so anything other than a ConsentState throws ClassCastException.
        return ((ConsentState) o).getAcceptConsent();
    }

    public AcceptConsentProperty(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
