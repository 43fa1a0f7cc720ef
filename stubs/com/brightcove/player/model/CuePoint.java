// Stand-in for the Brightcove player SDK's CuePoint (a marked position: ad break or code marker).
package com.brightcove.player.model;

import java.util.Map;

/** A marked position of a video: an ad break or a named code marker. */
public class CuePoint {
    /** The kinds of marker the app tells apart. */
    public enum CuePointType {
        AD,
        CODE
    }

    private final long position;
    private final CuePointType type;
    private final Map<String, Object> properties;

    public CuePoint(long position, CuePointType type, Map<String, Object> properties) {
        this.position = position;
        this.type = type;
        this.properties = properties;
    }

    public CuePointType getCuePointType() {
        return type;
    }

    public long getPositionLong() {
        return position;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
