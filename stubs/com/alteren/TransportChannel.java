// Stand-in for engine.io's Transport: a named channel that emits "close" when closed.
package com.alteren;

public final class TransportChannel extends Emitter {
    public final String name;
    public boolean closed;

    public TransportChannel(String name) {
        this.name = name;
    }

    public void close() {
        closed = true;
        emit("close");
    }
}
