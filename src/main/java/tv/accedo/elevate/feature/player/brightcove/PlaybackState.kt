/*
 * States of Brightcove playback; only SuccessState carries data, the loaded Video, while every
 * other state is a singleton object.
 */
package tv.accedo.elevate.feature.player.brightcove

import com.brightcove.player.model.Video

sealed class PlaybackState {
    object IdleState : PlaybackState()
    object LoadingState : PlaybackState()
    object BufferingState : PlaybackState()
    object GeoBlockedState : PlaybackState()
    data class SuccessState(val video: Video) : PlaybackState()
    object FailedState : PlaybackState()
    object RetryState : PlaybackState()
}
