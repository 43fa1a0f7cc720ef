package app.player

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

class PlayNextEpisodeTask(
    private val delayMs: Long,
    private val model: BrightcoveViewModel
) {

    suspend fun run() {
        // The model is read only after this wait, so any changes made during it are seen.
        delay(delayMs)
        // Only move on when auto-play of the next episode is still enabled after the wait
        if (model.playerState.value.isAutoPlayNext) {
            // Media is advanced first so the asset, state and fetch below all use the same next
            // item. Null media stays null.
            model.media = model.media?.next()
            model.asset = model.media?.asset
            model.playerState.update { state ->
                state.copy(asset = model.media?.asset)
            }
            model.fetchVideo()
        }
    }
}
