/*
 * Flips the ad mute flag by reading it from the Compose state snapshot and writing its negation
 * into the view model's player state.
 */
package app.player

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class MuteToggler(
    private val state: State<PlayerViewState>,
    private val activity: PlayerActivity
) : () -> Unit {

    override fun invoke() {
        val viewModel = activity.viewModel
        val adMute = !state.value.adMute
        // The copy is applied through update, but the new value comes from the snapshot read
        // above, not from the state passed to the lambda.
        viewModel.playerState.update { it.copy(adMute = adMute) }
    }
}
