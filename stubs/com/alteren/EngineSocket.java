// Stand-in for engine.io's client Socket: hands its transport's events on (through DispatchHandler) and aborts upgrade probes that lose (through ChangeDispatcher).
package com.alteren;

import java.util.logging.Logger;

public final class EngineSocket extends Emitter {
    public static final Logger logger = Logger.getLogger(EngineSocket.class.getName());
    public TransportChannel transport;

    public void setTransport(TransportChannel transport) {
        // Here the previous transport keeps its listeners. engine.io's setTransport removes them
        // first.
        this.transport = transport;
        transport.on("drain", new DispatchHandler(this, 0))
                .on("requestHeaders", new DispatchHandler(this, 1))
                .on("packet", new DispatchHandler(this, 2))
                .on("error", new DispatchHandler(this, 3))
                .on("close", new DispatchHandler(this, 4));
    }

    /** Probes an upgrade to the named transport; the probe is aborted when another transport upgrades first. */
    public TransportChannel[] probe(String name) {
        TransportChannel[] probing = {new TransportChannel(name)};
        on("upgrading", new ChangeDispatcher(1, probing, new TransportFreezer(probing)));
        return probing;
    }

    void onDrain() {
        emit("drain");
    }

    void onPacket(Object packet) {
        emit("packet", packet);
    }

    void onError(Object error) {
        emit("error", error);
    }

    void onClose(String reason) {
        transport = null;
        emit("close", reason);
    }
}
