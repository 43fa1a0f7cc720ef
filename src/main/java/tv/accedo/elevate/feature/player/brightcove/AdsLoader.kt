package tv.accedo.elevate.feature.player.brightcove

import com.google.ads.interactivemedia.v3.api.AdMediaInfo

/**
 * The player's ad loader: its ad player and whether an ad plays now. IMA ads are not served here,
 * so the player makes none and the ad controls find no ad to pause or play.
 */
class AdsLoader(val adPlayer: AdPlayer?) {
    fun isPlayingAd(): Boolean = adPlayer?.currentAdMediaInfo != null

    /** Plays and pauses ads, and knows the current and the last ad's media. */
    interface AdPlayer {
        val currentAdMediaInfo: AdMediaInfo?
        val lastAdMediaInfo: AdMediaInfo?

        fun playAd(info: AdMediaInfo?)

        fun pauseAd(info: AdMediaInfo?)
    }
}
