// Stand-in for the Brightcove player SDK's EventEmitter (the player's event bus).
package com.brightcove.player.event;

import java.util.Map;

/** The player's event bus: listeners register for a type, emitters send events of a type. */
public interface EventEmitter {
    int on(String type, EventListener listener);

    void off(String type, int token);

    void emit(String type);

    void emit(String type, Map<String, Object> properties);
}
