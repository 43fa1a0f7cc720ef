// Stand-in for the Brightcove player SDK's BrightcoveSeekBar: a seek bar that can show markers
// (ad cue points). Markers are not drawn here.
package com.brightcove.player.view;

import android.content.Context;
import android.widget.SeekBar;

/** The player controls' seek bar. */
public class BrightcoveSeekBar extends SeekBar {
    public BrightcoveSeekBar(Context context) {
        super(context);
    }

    /** Removes the markers the bar shows. */
    public void clearMarkers() {
    }
}
