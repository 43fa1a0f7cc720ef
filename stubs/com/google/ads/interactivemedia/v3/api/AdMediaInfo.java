// Stand-in for the IMA SDK's AdMediaInfo: the media of one ad, handed to the ad player.
package com.google.ads.interactivemedia.v3.api;

/** The media of one ad: its URL. */
public class AdMediaInfo {
    private final String url;

    public AdMediaInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
