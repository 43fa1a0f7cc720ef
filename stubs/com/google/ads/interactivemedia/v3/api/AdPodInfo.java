// Stand-in for the IMA SDK's AdPodInfo: how many ads a break holds and which one plays.
package com.google.ads.interactivemedia.v3.api;

/** An ad break: its number of ads and the playing ad's position (from 1). */
public interface AdPodInfo {
    int getTotalAds();

    int getAdPosition();
}
