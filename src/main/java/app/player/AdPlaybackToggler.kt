/*
 * Acts as the ad overlay's play/pause handler: it pauses the ad player while an ad is playing and
 * otherwise resumes it.
 */
package app.player

import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class AdPlaybackToggler(private val activity: PlayerActivity) : () -> Unit {

    override fun invoke() {
        // A missing ads loader counts as no ad playing, and both branches fall back to the last
        // ad's media info when none is current.
        if (activity.adsLoader?.isPlayingAd() ?: false) {
            activity.adsLoader?.adPlayer?.let { player ->
                player.pauseAd(player.currentAdMediaInfo ?: player.lastAdMediaInfo)
            }
        } else {
            activity.adsLoader?.adPlayer?.let { player ->
                player.playAd(player.currentAdMediaInfo ?: player.lastAdMediaInfo)
            }
        }
    }
}
