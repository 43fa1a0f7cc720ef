// Stand-in for the IMA SDK's Ad: an ad's length and its place in its pod.
package com.google.ads.interactivemedia.v3.api;

/** One ad: its duration in seconds and its pod. */
public interface Ad {
    double getDuration();

    AdPodInfo getAdPodInfo();
}
