// Stand-in for the IMA SDK's AdEvent (an event of the ad player). No ads are served here, so no
// such event is ever sent; the player's handler only reads the ad it concerns.
package com.google.ads.interactivemedia.v3.api;

/** An ad player event and the ad it concerns. */
public interface AdEvent {
    Ad getAd();
}
