// Stand-in for socket.io's On.Handle: a listener kept on an emitter until destroyed.
package com.alteren;

public final class Subscription {
    private final Emitter emitter;
    private final String event;
    private final EmitterListener listener;

    public Subscription(Emitter emitter, String event, EmitterListener listener) {
        this.emitter = emitter;
        this.event = event;
        this.listener = listener;
        emitter.on(event, listener);
    }

    public void destroy() {
        emitter.off(event, listener);
    }
}
