// Stand-in for the Brightcove player SDK's DeliveryType (how a source is streamed).
package com.brightcove.player.model;

/** How a source is delivered. */
public enum DeliveryType {
    DASH,
    HLS,
    MP4;

    /** The type a catalog source names ("DASH", "HLS", "MP4"); anything else counts as MP4. */
    public static DeliveryType fromName(String name) {
        for (DeliveryType type : values()) {
            if (type.name().equalsIgnoreCase(name)) return type;
        }
        return MP4;
    }
}
