/*
 * A listener whose kind picks one of two handlers that share one call signature. Kind 0 ignores
 * the event arguments and adds the stored subscription to the owning socket manager's subscription
 * list. Any other kind treats owner as an array whose first slot holds the current transport. When
 * a transport with a different name reports in, it logs at FINE and calls the freezer callback.
 */
package com.alteren;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class ChangeDispatcher implements EmitterListener {
    public final int kind;
    public final Object owner;
    public final Object callback;

    public ChangeDispatcher(final int kind, final Object owner, final Object callback) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void call(final Object... array) {
        switch (this.kind) {
            case 0: {
                ((SocketManager) this.owner).subscriptions.add((Subscription) this.callback);
                return;
            }
            default: {
                // Only the first argument is read, and it must be a TransportChannel or the cast
                // fails.
                final TransportChannel transport = (TransportChannel) array[0];
                final TransportChannel[] candidates = (TransportChannel[]) this.owner;
                final TransportChannel current = candidates[0];
                // Transports are compared by name, so an event from the current transport does
                // nothing; with no current transport the callback is not called.
                if (current != null && !transport.name.equals(current.name)) {
                    final Logger logger = EngineSocket.logger;
                    // The level check means the message string is built only when FINE logging is
                    // on.
                    if (logger.isLoggable(Level.FINE)) {
                        logger.fine("'" + transport.name + "' works - aborting '" + candidates[0].name + "'");
                    }
                    ((TransportFreezer) this.callback).call();
                }
                return;
            }
        }
    }
}
