// Stand-in for the Brightcove player SDK's Sdk class (version information for analytics).
package com.brightcove.player;

/** Tells the player SDK's version; the stand-in reports its own. */
public final class Sdk {
    private Sdk() {
    }

    public static String getVersionName() {
        return "stand-in";
    }
}
