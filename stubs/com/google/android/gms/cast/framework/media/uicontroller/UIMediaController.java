// Stand-in for the Google Cast framework's UIMediaController (binds an activity's controls to the
// current cast session).
package com.google.android.gms.cast.framework.media.uicontroller;

import android.app.Activity;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/** The media controls of the current cast session for one activity. */
public class UIMediaController {
    private final Activity activity;

    public UIMediaController(Activity activity) {
        this.activity = activity;
    }

    /** The current session's media client; null while no session is connected. */
    public RemoteMediaClient getRemoteMediaClient() {
        CastSession session = CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession();
        return session == null ? null : session.getRemoteMediaClient();
    }
}
