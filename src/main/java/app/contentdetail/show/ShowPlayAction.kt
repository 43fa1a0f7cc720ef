package app.contentdetail.show

import androidx.compose.runtime.State
import analytics.Tracker
import tv.accedo.elevate.domain.model.createMedia

/** `ShowDetailsViewModel`: the show header "play episode" lambda. On invoke it reads the current `Show` from
 * `stateHolder`, builds the `Media` for `episode`, starts playback via `onPlay`, and logs the `season.select` event. */
internal class ShowPlayAction(
    private val onPlay: (tv.accedo.elevate.domain.model.Media) -> Unit,
    /** The episode to play. */
    private val episode: tv.accedo.elevate.domain.model.Episode,
    /** The current screen state. */
    private val stateHolder: State<app.contentdetail.show.ShowDetailsState>,
) : () -> Unit {
    /**
     * The show is read from stateHolder on each tap, not when the action is built, so the Media
     * uses the latest loaded show. Playback starts before the event is logged.
     */
    override fun invoke() {
        /* get ShowDetailsState from stateHolder */
        val show = stateHolder.value.show
        /* create Media with episode and show */
        val media = show.createMedia(episode)
        /* play the episode media */
        onPlay(media)
        /* log analytics event */
        Tracker.getInstance().track {
            name = "season.select"
            putProperty("contentId", episode.id)
            putProperty("title", episode.title)
            // The episode number is converted to text before it is logged.
            putProperty("episodeNumber", episode.episodeNumber.toString())
        }
    }
}
