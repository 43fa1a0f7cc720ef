// Stand-in for the Brightcove player SDK's Video (a catalog entry: properties, sources, cue points).
package com.brightcove.player.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/** A playable video: its properties (id, name, duration), its sources by delivery type and its cue points. */
public class Video {
    private final Map<String, Object> properties;
    private final Map<DeliveryType, SourceCollection> sourceCollections = new LinkedHashMap<>();
    private final List<CuePoint> cuePoints;

    public Video(Map<String, Object> properties, Collection<SourceCollection> sources, List<CuePoint> cuePoints) {
        this.properties = properties;
        for (SourceCollection collection : sources) {
            sourceCollections.put(collection.getDeliveryType(), collection);
        }
        this.cuePoints = cuePoints;
    }

    /** A video of one source URL, as the app builds one for a stream it resolves itself. */
    public static Video createVideo(String url, DeliveryType deliveryType) {
        LinkedHashSet<Source> sources = new LinkedHashSet<>();
        sources.add(new Source(url, deliveryType));
        List<SourceCollection> collections = new ArrayList<>();
        collections.add(new SourceCollection(sources, deliveryType));
        return new Video(new HashMap<>(), collections, new ArrayList<>());
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Map<DeliveryType, SourceCollection> getSourceCollections() {
        return Collections.unmodifiableMap(sourceCollections);
    }

    public List<CuePoint> getCuePoints() {
        return cuePoints;
    }

    public String getId() {
        Object id = properties.get("id");
        return id == null ? null : id.toString();
    }

    /** The duration in milliseconds, or -1 when the entry names none. */
    public long getDurationLong() {
        Object duration = properties.get("duration");
        return duration instanceof Number ? ((Number) duration).longValue() : -1L;
    }
}
