// Stand-in for the Brightcove player SDK's BaseVideoView. There is no renderer here: the view holds
// the videos it is given and a playback clock that advances once a second while playing and sends
// the player's "play", "didPlay", buffering, "progress" and "completed" events; a video's text
// tracks are offered as caption languages.
package com.brightcove.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.brightcove.player.display.VideoDisplayComponent;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventEmitterImpl;
import com.brightcove.player.model.Video;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A video view: the current video, its position and the play/pause/seek controls, driven by a clock. */
public class BaseVideoView extends FrameLayout {
    /** How far the clock advances on each tick, in milliseconds. */
    public static final long TICK_MS = 1000L;

    private final EventEmitter eventEmitter = new EventEmitterImpl();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Video> videos = new ArrayList<>();
    private final VideoDisplayComponent videoDisplay = new VideoDisplayComponent();
    private Video currentVideo;
    private long positionMs;
    private boolean playing;
    private boolean buffering;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || currentVideo == null) return;
            if (buffering) {
                buffering = false;
                emitPosition("bufferingCompleted");
            }
            long duration = currentVideo.getDurationLong();
            positionMs = duration > 0 ? Math.min(duration, positionMs + TICK_MS) : positionMs + TICK_MS;
            emitPosition("progress");
            if (duration > 0 && positionMs >= duration) {
                playing = false;
                emitPosition("completed");
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public BaseVideoView(Context context) {
        super(context);
        // The controls drive the view through its event bus, as the player's own controls do.
        eventEmitter.on("play", event -> start());
        eventEmitter.on("pause", event -> pause());
        eventEmitter.on("fastForward", event -> seekTo(positionMs + 10_000L));
        eventEmitter.on("rewind", event -> seekTo(Math.max(0, positionMs - 10_000L)));
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public VideoDisplayComponent getVideoDisplay() {
        return videoDisplay;
    }

    /** Adds a video to the playlist; the first one becomes current. */
    public void add(Video video) {
        videos.add(video);
        if (currentVideo == null) {
            currentVideo = video;
            positionMs = 0;
            Map<String, Object> properties = new HashMap<>();
            properties.put("video", video);
            eventEmitter.emit("didSetVideo", properties);
            // The video's text tracks are offered as caption languages, as the player does once it
            // has read them from the stream.
            Object textTracks = video.getProperties().get("textTracks");
            if (textTracks instanceof List && !((List<?>) textTracks).isEmpty()) {
                Map<String, Object> captions = new HashMap<>();
                captions.put("languages", textTracks);
                eventEmitter.emit("captionsLanguages", captions);
            }
        }
    }

    public void clear() {
        // Removing the videos stops the clock but is no pause, so no "didPause" goes out for them.
        playing = false;
        handler.removeCallbacks(tick);
        videos.clear();
        currentVideo = null;
        positionMs = 0;
    }

    public Video getCurrentVideo() {
        return currentVideo;
    }

    public long getCurrentPositionLong() {
        return positionMs;
    }

    public long getDurationLong() {
        return currentVideo == null ? -1L : currentVideo.getDurationLong();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (playing || currentVideo == null) return;
        playing = true;
        emitPosition("play");
        emitPosition("didPlay");
        // The stream buffers from the start until the clock's first tick.
        buffering = true;
        emitPosition("bufferingStarted");
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        handler.removeCallbacks(tick);
        emitPosition("didPause");
    }

    public void stopPlayback() {
        pause();
    }

    public void seekTo(long position) {
        long duration = getDurationLong();
        positionMs = duration > 0 ? Math.max(0, Math.min(duration, position)) : Math.max(0, position);
        emitPosition("didSeekTo");
    }

    private void emitPosition(String type) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("playheadPositionLong", positionMs);
        properties.put("durationLong", getDurationLong());
        eventEmitter.emit(type, properties);
    }
}
