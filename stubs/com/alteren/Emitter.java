// Stand-in for engine.io's Emitter: listeners by event name, called in order on emit.
package com.alteren;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Emitter {
    private final Map<String, List<EmitterListener>> listeners = new HashMap<>();

    public synchronized Emitter on(String event, EmitterListener listener) {
        listeners.computeIfAbsent(event, e -> new ArrayList<>()).add(listener);
        return this;
    }

    public Emitter emit(String event, Object... args) {
        List<EmitterListener> list;
        synchronized (this) {
            list = new ArrayList<>(listeners.getOrDefault(event, new ArrayList<>()));
        }
        for (EmitterListener listener : list) {
            listener.call(args);
        }
        return this;
    }
}
