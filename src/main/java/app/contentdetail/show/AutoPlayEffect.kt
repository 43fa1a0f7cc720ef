/*
 * Opens the player for a flagged episode once loading ends and the show has an id, preferring the
 * state's episode over the selected one.
 */
package app.contentdetail.show

import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.createMedia

internal class AutoPlayEffect(
    private val viewModel: ShowDetailsViewModel,
    private val openPlayer: (Media) -> Unit,
    private val state: ShowDetailsState
) {
    fun run() {
        state.run {
            if (isRefreshing || isLoading) return
            if (show.id.isEmpty()) return
            if (!viewModel.episodeSelected) return
            if (episode == null) {
                val selected = selectedEpisode ?: return
                if (selected.id.isEmpty()) return
            }

            // Cleared before playing, so the next run stops at the flag check.
            viewModel.episodeSelected = false
            val episode = (this.episode ?: selectedEpisode!!)

            openPlayer(createMedia(show, episode))
        }
    }
}
