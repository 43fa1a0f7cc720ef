// Stand-in for the Google Cast framework's MediaInfo (the media a cast session is asked to play).
package com.google.android.gms.cast;

import org.json.JSONObject;

/** The media handed to a cast device: its content URL, stream type, metadata and custom data. */
public class MediaInfo {
    private final String contentId;
    private final String contentType;
    private final long streamDuration;
    private final MediaMetadata metadata;
    private final JSONObject customData;

    public MediaInfo(String contentId, String contentType, long streamDuration, MediaMetadata metadata,
            JSONObject customData) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.streamDuration = streamDuration;
        this.metadata = metadata;
        this.customData = customData;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public long getStreamDuration() {
        return streamDuration;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public JSONObject getCustomData() {
        return customData;
    }
}
