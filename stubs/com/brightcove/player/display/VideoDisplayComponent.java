// Stand-in for the Brightcove player SDK's VideoDisplayComponent: what the video view displays.
// The stand-in video view plays catalog entries, which are on-demand videos, never live streams.
package com.brightcove.player.display;

/** The video view's display: whether it shows a live stream. */
public class VideoDisplayComponent {
    public boolean isLive() {
        return false;
    }
}
