// Stand-in for the Google Cast framework's SessionManager. There are no cast devices here, so a
// session is current only once the vendor stand-in's connect() starts one.
package com.google.android.gms.cast.framework;

/** Holds the current cast session, if any. */
public class SessionManager {
    private CastSession currentCastSession;

    public CastSession getCurrentCastSession() {
        return currentCastSession;
    }

    /** Starts a new session, as picking a cast device does. */
    public void startSession() {
        currentCastSession = new CastSession();
    }
}
