// Stand-in for the Brightcove player SDK's EventEmitterImpl.
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An in-process event bus; events are handed to the listeners on the caller's thread. */
public class EventEmitterImpl implements EventEmitter {
    private final Map<String, Map<Integer, EventListener>> listeners = new HashMap<>();
    private int nextToken = 1;

    @Override
    public synchronized int on(String type, EventListener listener) {
        int token = nextToken++;
        listeners.computeIfAbsent(type, key -> new LinkedHashMap<>()).put(token, listener);
        return token;
    }

    @Override
    public synchronized void off(String type, int token) {
        Map<Integer, EventListener> byToken = listeners.get(type);
        if (byToken != null) byToken.remove(token);
    }

    @Override
    public void emit(String type) {
        emit(type, new HashMap<>());
    }

    @Override
    public void emit(String type, Map<String, Object> properties) {
        List<EventListener> targets;
        synchronized (this) {
            Map<Integer, EventListener> byToken = listeners.get(type);
            targets = byToken == null ? new ArrayList<>() : new ArrayList<>(byToken.values());
        }
        Event event = new Event(type, properties);
        for (EventListener listener : targets) {
            listener.processEvent(event);
        }
    }
}
