// Stand-in for the Brightcove player SDK's BrightcovePlayerActivity: an activity that owns a video
// view. It is a plain ComponentActivity here; the view is made in onCreate.
package com.brightcove.player.appcompat;

import android.os.Bundle;
import androidx.activity.ComponentActivity;
import com.brightcove.player.view.BaseVideoView;

/** An activity that owns one video view and stops its playback when it is destroyed. */
public abstract class BrightcovePlayerActivity extends ComponentActivity {
    public BaseVideoView baseVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        baseVideoView = new BaseVideoView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (baseVideoView != null) baseVideoView.stopPlayback();
        super.onDestroy();
    }
}
