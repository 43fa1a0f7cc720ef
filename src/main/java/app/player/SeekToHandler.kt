/*
 * Seeks the activity's video view to the given position and serves as the seek overlay's callback.
 */
package app.player

import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class SeekToHandler(private val activity: PlayerActivity) : (Long) -> Unit {

    override fun invoke(position: Long) {
        activity.baseVideoView.seekTo(position)
    }
}
