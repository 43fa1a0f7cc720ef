// Stand-in for the Google Cast framework's CastOptions.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

/** The app's cast options: here only its media options. */
public class CastOptions {
    private final CastMediaOptions castMediaOptions;

    public CastOptions(CastMediaOptions castMediaOptions) {
        this.castMediaOptions = castMediaOptions;
    }

    public CastMediaOptions getCastMediaOptions() {
        return castMediaOptions;
    }
}
