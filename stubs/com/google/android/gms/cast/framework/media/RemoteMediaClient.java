// Stand-in for the Google Cast framework's RemoteMediaClient (the media controls of a cast session).
// The session's media stays where it was loaded: its listeners hear that progress when they are
// added and whenever media is loaded.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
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
    private MediaInfo mediaInfo;
    private long progressMs;

    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        progressListeners.put(listener, periodMs);
        if (mediaInfo != null) listener.onProgressUpdated(progressMs, mediaInfo.getStreamDuration());
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    /** Plays {@code mediaInfo} on the cast device from {@code playPosition} ms. */
    public void load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        this.mediaInfo = mediaInfo;
        playing = autoplay;
        progressMs = playPosition;
        for (ProgressListener listener : progressListeners.keySet()) {
            listener.onProgressUpdated(progressMs, mediaInfo.getStreamDuration());
        }
    }

    public void togglePlayback() {
        playing = !playing;
    }

    public boolean isPlaying() {
        return playing;
    }
}
