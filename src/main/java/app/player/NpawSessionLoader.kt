/*
 * Suspends until the view model returns the user's muid, then stores it on the session tracker.
 */
package app.player

import tracking.SessionTracker
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class NpawSessionLoader(
    private val sessionTracker: SessionTracker,
    private val activity: PlayerActivity
) {

    suspend fun load() {
        sessionTracker.muid = activity.viewModel.getUserMuid()
    }
}
