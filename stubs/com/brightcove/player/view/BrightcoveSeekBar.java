// Stand-in for the Brightcove player SDK's BrightcoveSeekBar, joined to its video view as the SDK's
// seek bar controller joins them: a drag sends "seekbarDraggingStart", "seekbarDraggingProgress"
// (the time the thumb points at) and "seekbarDraggingStop" on the view's event bus, and the release
// seeks the view there. Markers (ad cue points) are not drawn here.
package com.brightcove.player.view;

import android.content.Context;
import android.widget.SeekBar;
import java.util.HashMap;
import java.util.Map;

/** The player controls' seek bar. */
public class BrightcoveSeekBar extends SeekBar {
    /** A seek bar that drags and seeks [videoView]. */
    public BrightcoveSeekBar(Context context, BaseVideoView videoView) {
        super(context);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                videoView.getEventEmitter().emit("seekbarDraggingStart");
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from the playhead is no drag.
                if (!fromUser) return;
                Map<String, Object> properties = new HashMap<>();
                properties.put("seekProgressLong", (long) progress);
                videoView.getEventEmitter().emit("seekbarDraggingProgress", properties);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoView.getEventEmitter().emit("seekbarDraggingStop");
                videoView.seekTo(seekBar.getProgress());
            }
        });
    }

    /** Removes the markers the bar shows. */
    public void clearMarkers() {
    }
}
