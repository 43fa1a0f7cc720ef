// Stand-in for the Brightcove player SDK's EventListener.
package com.brightcove.player.event;

/** Receives the events of one type that it is registered for. */
public interface EventListener {
    void processEvent(Event event);
}
