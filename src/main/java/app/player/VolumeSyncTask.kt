package app.player

import android.media.AudioManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class VolumeSyncTask(
    private val audioManager: AudioManager,
    private val stateFlow: State<PlayerViewState>,
    private val volumeState: MutableState<Int>
) {

    fun run() {
        // Remember the current volume and silence the stream while a muted ad plays, restore it otherwise
        if (stateFlow.value.adMute && stateFlow.value.adPlaying) {
            // The volume must be saved before muting, or the later restore would bring back zero.
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).takeIf { it > 0 }?.let { volumeState.value = it }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        } else {
            // This restores the last saved volume, or the state's starting value if no muted ad
            // has played.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeState.value, 0)
        }
    }
}
