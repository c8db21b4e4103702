// Stand-in for socket.io's On.Handle: a listener put on an emitter.
package com.alteren;

public final class Subscription {
    public Subscription(Emitter emitter, String event, EmitterListener listener) {
        emitter.on(event, listener);
    }
}
