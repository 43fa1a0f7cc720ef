// Stand-in for the vendor's cast SDK entry point. There are no cast devices here: the cast state
// stays not connected, unless a test connects the stand-in session (in the app's cast context),
// which then takes the media it is handed and plays it from the given position.
package tv.accedo.vdk.chromecast

import android.content.Context
import castmodel.CastConnectionState
import castmodel.CastMedia
import castmodel.CastMetadata
import castmodel.CastPlayback
import castmodel.CastPlayerState
import castmodel.CastSessionState
import castmodel.CastState
import casting.CastResult
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** The app's view of casting: the cast state as it changes and the app's cast context. */
class CastDelegate(val context: Context) {
    private val state = MutableStateFlow(CastState())

    val castState: StateFlow<CastState> = state

    val castContext: CastContext? = CastContext.getSharedInstance(context)

    /** The media the session was last handed, for a test to read. */
    var castMedia: MediaInfo? = null
        private set

    /** Connects the stand-in session, as picking a device would. */
    fun connect() {
        castContext?.sessionManager?.startSession()
        state.update { it.copy(connectionState = CastConnectionState.CONNECTED, session = CastSessionState()) }
    }

    /** Hands [mediaInfo] to the connected session, to play from [position] ms. */
    suspend fun cast(mediaInfo: MediaInfo, position: Long, autoPlay: Boolean): CastResult {
        if (state.value.connectionState != CastConnectionState.CONNECTED) return CastResult.NoSession
        castMedia = mediaInfo
        castContext?.sessionManager?.currentCastSession?.remoteMediaClient?.load(mediaInfo, autoPlay, position)
        val playerState = if (autoPlay) CastPlayerState.PLAYING else CastPlayerState.PAUSED
        val media = CastMedia(playerState, CastMetadata(mediaInfo.metadata?.getString(MediaMetadata.KEY_TITLE).orEmpty()))
        state.update { it.copy(media = media, playback = CastPlayback(media, playerState, position, mediaInfo.streamDuration)) }
        return CastResult.CastSuccess
    }
}
