// Stand-in for the Google Cast framework's SessionManager. There are no cast devices here, so no
// session is ever current.
package com.google.android.gms.cast.framework;

/** Holds the current cast session, if any. */
public class SessionManager {
    private CastSession currentCastSession;

    public CastSession getCurrentCastSession() {
        return currentCastSession;
    }
}
