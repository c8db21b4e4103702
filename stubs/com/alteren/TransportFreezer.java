// Stand-in for engine.io's probe abort: closes the probing transport and lets go of it.
package com.alteren;

public final class TransportFreezer {
    private final TransportChannel[] probing;

    public TransportFreezer(TransportChannel[] probing) {
        this.probing = probing;
    }

    public void call() {
        if (probing[0] != null) {
            probing[0].close();
            probing[0] = null;
        }
    }
}
