// Stand-in for the Google Cast framework's RemoteMediaClient (the media controls of a cast session).
package com.google.android.gms.cast.framework.media;

import java.util.LinkedHashMap;
import java.util.Map;

/** Controls the media of a cast session and tells progress listeners where it is. */
public class RemoteMediaClient {
    /** Told the progress of the cast media at the interval it registered with. */
    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    private final Map<ProgressListener, Long> progressListeners = new LinkedHashMap<>();
    private boolean playing;

    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        progressListeners.put(listener, periodMs);
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    public void togglePlayback() {
        playing = !playing;
    }

    public boolean isPlaying() {
        return playing;
    }
}
