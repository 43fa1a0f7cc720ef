// Stand-in for the Brightcove player SDK's VideoListener (the answer of a catalog lookup).
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;
import java.util.List;

/** Told the video a catalog lookup found, or the errors it met; called on the main thread. */
public abstract class VideoListener {
    public abstract void onVideo(Video video);

    public void onError(List<CatalogError> errors) {
    }
}
