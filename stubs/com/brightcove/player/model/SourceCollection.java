// Stand-in for the Brightcove player SDK's SourceCollection (the sources of one delivery type).
package com.brightcove.player.model;

import java.util.Set;

/** The sources of a video that share one delivery type. */
public class SourceCollection {
    private final Set<Source> sources;
    private final DeliveryType deliveryType;

    public SourceCollection(Set<Source> sources, DeliveryType deliveryType) {
        this.sources = sources;
        this.deliveryType = deliveryType;
    }

    public Set<Source> getSources() {
        return sources;
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }
}
