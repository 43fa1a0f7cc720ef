// Stand-in for the Google Cast framework's CastContext (the app's cast options and sessions).
package com.google.android.gms.cast.framework;

/** The app's cast options and its session manager. */
public class CastContext {
    private final CastOptions castOptions;
    private final SessionManager sessionManager = new SessionManager();

    public CastContext(CastOptions castOptions) {
        this.castOptions = castOptions;
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
