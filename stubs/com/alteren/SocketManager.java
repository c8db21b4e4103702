// Stand-in for socket.io's Manager: once its engine socket opens it keeps its data subscription.
package com.alteren;

import java.util.LinkedList;
import java.util.Queue;

public final class SocketManager {
    public final Queue<Subscription> subscriptions = new LinkedList<>();

    public SocketManager(EngineSocket engine, EmitterListener onData) {
        engine.on("open", new ChangeDispatcher(0, this, new Subscription(engine, "data", onData)));
    }
}
