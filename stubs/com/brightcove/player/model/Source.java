// Stand-in for the Brightcove player SDK's Source (one playable URL of a video).
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.Map;

/** One playable URL of a video and its delivery type. */
public class Source {
    private final String url;
    private final DeliveryType deliveryType;
    public final Map<String, Object> properties = new HashMap<>();

    public Source(String url, DeliveryType deliveryType) {
        this.url = url;
        this.deliveryType = deliveryType;
    }

    public String getUrl() {
        return url;
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }
}
