// Stand-in for engine.io's socket-side runnables: on the event thread, hands one transport event (23 drain, 24 packet, 25 error, 26 close) to the socket.
package com.alteren;

public final class DispatchTask implements Runnable {
    private final int kind;
    private final DispatchHandler handler;
    private final Object[] args;

    public DispatchTask(int kind, DispatchHandler handler, Object[] args) {
        this.kind = kind;
        this.handler = handler;
        this.args = args;
    }

    @Override
    public void run() {
        EngineSocket socket = handler.owner;
        Object first = args.length > 0 ? args[0] : null;
        switch (kind) {
            case 23:
                socket.onDrain();
                return;
            case 24:
                socket.onPacket(first);
                return;
            case 25:
                socket.onError(first);
                return;
            default:
                socket.onClose("transport close");
        }
    }
}
