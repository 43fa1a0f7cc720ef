/*
 * Toggles remote playback on the current cast session, inside a coroutine launched in the given
 * scope.
 */
package cast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.accedo.vdk.chromecast.CastDelegate

internal class TogglePlaybackClickHandler(
    private val scope: CoroutineScope,
    private val castDelegate: CastDelegate
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // If the cast context, session or media client is missing, the chain stops at null and
            // nothing happens.
            castDelegate.castContext
                ?.sessionManager
                ?.currentCastSession
                ?.remoteMediaClient
                ?.togglePlayback()
        }
    }
}
