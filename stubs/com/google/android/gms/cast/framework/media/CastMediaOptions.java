// Stand-in for the Google Cast framework's CastMediaOptions.
package com.google.android.gms.cast.framework.media;

/** The cast media options: the class name of the expanded controller activity. */
public class CastMediaOptions {
    private final String expandedControllerActivityClassName;

    public CastMediaOptions(String expandedControllerActivityClassName) {
        this.expandedControllerActivityClassName = expandedControllerActivityClassName;
    }

    public String getExpandedControllerActivityClassName() {
        return expandedControllerActivityClassName;
    }
}
