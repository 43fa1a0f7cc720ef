package tv.accedo.elevate.feature.player.brightcove

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.player.BrightcoveEventHandler
import app.player.ControlsOverlayContent
import app.player.FunctionEventListener
import app.player.InjectablePlayerActivity
import app.player.NpawSessionLoader
import app.player.PlayerEventListener
import app.player.SeekBarEventListener
import castmodel.CastConnectionState
import com.brightcove.player.event.Event
import com.brightcove.player.view.BrightcoveSeekBar
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resources.StringResourceProvider
import tracking.SessionTracker
import tv.accedo.elevate.feature.player.core.TrackSelectionDialog
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * The player screen that MediaEventCollector starts by the class name in the manifest's meta-data:
 * it plays the media of `KEY_ARG_MEDIA` in the video view and saves the position as a bookmark
 * when playback pauses or completes and when the screen goes to the background. Over the video lie
 * the player's controls (skip intro, the next-episode countdown, the ad controls) and the track sheet
 * that the controls' captions button opens. A cast session that connects meanwhile takes the video
 * over. The video analytics session reports under the user's muid.
 */
class PlayerActivity : InjectablePlayerActivity() {

    val viewModel: BrightcoveViewModel by viewModels()
    lateinit var stringResourceProvider: StringResourceProvider
    val castDelegate by lazy { CastDelegate(this) }
    val adsLoader: AdsLoader? = null
    val sessionTracker = SessionTracker()
    private lateinit var tracks: TrackSelectionDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracks = TrackSelectionDialog(this, null)
        val controls = ComposeView(this).apply {
            setContent { ControlsOverlayContent(viewModel.uiState.collectAsState(), this@PlayerActivity) }
        }
        setContentView(FrameLayout(this).apply { addView(baseVideoView); addView(controls); addView(tracks) })
        baseVideoView.eventEmitter.on("showCaptionsDialog", FunctionEventListener { showTracks() })
        val saveBookmark = FunctionEventListener(::saveBookmark)
        baseVideoView.eventEmitter.on("didPause", saveBookmark)
        baseVideoView.eventEmitter.on("completed", saveBookmark)
        // Each branch of the event handler listens to the player event whose properties it reads;
        // those that read none (tracking, ads, buffering) to the event they are named after.
        listOf(
            "completed" to 1, "didPlay" to 2, "didPause" to 3, "bufferingCompleted" to 4, "completed" to 5,
            "didSetVideo" to 6, "didSeekTo" to 7, "error" to 8, "adStarted" to 9, "adProgress" to 10,
            "adCompleted" to 11, "progress" to 12, "adError" to 13, "adPaused" to 14, "adResumed" to 15,
            "bufferingStarted" to 16, "bufferingCompleted" to 17, "captionsLanguages" to 18,
            "audioTracks" to 19, "play" to 20, "didResumeContent" to 21, "pause" to 22,
        ).forEach { (type, branch) -> baseVideoView.eventEmitter.on(type, BrightcoveEventHandler(branch, viewModel)) }
        // The view model's controller follows the video: its position and duration after a seek and
        // with the playhead, and the controls shown a while once it plays.
        listOf("didSeekTo" to 0, "didPlay" to 1, "progress" to 2).forEach { (type, kind) ->
            baseVideoView.eventEmitter.on(type, PlayerEventListener(viewModel.player, baseVideoView, kind))
        }
        // The controls' seek bar: its markers go with the video they mark, and while it is dragged
        // the controls show the time it points at.
        viewModel.player.seekBar = BrightcoveSeekBar(this, baseVideoView)
        baseVideoView.eventEmitter.on("didSetVideo", SeekBarEventListener(viewModel.player, 0))
        baseVideoView.eventEmitter.on("seekbarDraggingProgress", SeekBarEventListener(viewModel.player, 1))
        lifecycleScope.launch {
            viewModel.videoPlayBackState.collect { state ->
                // A new video replaces the one playing and starts from the media's bookmark.
                if (state is PlaybackState.SuccessState) {
                    baseVideoView.clear()
                    baseVideoView.add(state.video)
                    baseVideoView.seekTo(viewModel.media?.watchedPosition ?: 0L)
                    baseVideoView.start()
                }
            }
        }
        lifecycleScope.launch {
            // A cast session that connects during playback takes the video over.
            castDelegate.castState.map { it.connectionState == CastConnectionState.CONNECTED }
                .distinctUntilChanged().filter { it }.collect { CastSessionCoroutine(this@PlayerActivity).run() }
        }
        lifecycleScope.launch { NpawSessionLoader(sessionTracker, this@PlayerActivity).load() }
        viewModel.fetchVideo()
    }

    override fun onPause() {
        baseVideoView.pause()
        super.onPause()
    }

    private fun saveBookmark(event: Event) {
        val duration = event.getLongProperty("durationLong")
        if (duration > 0) viewModel.updateBookmark(event.getLongProperty("playheadPositionLong"), duration)
    }

    /** Shows the track sheet with the video's tracks; a subtitle picked there is selected in the player. */
    private fun showTracks() {
        val state = viewModel.uiState.value
        tracks.applyTracks(
            state.selectedAudioTrackIndex, state.selectedSubtitleTrackIndex, state.selectedVideoQualityIndex,
            state.audioTracks, state.subtitleTracks, ArrayList(state.qualityTracks.map { it.first }),
            onClickClose = tracks::removeOneStyleDialog,
            onClickAudio = {},
            onClickSubtitle = { index ->
                viewModel.playerState.update { it.copy(selectedSubtitleTrackIndex = index) }
                baseVideoView.eventEmitter.emit("selectClosedCaptionTrack", mapOf("track" to state.subtitleTracks.getOrNull(index)))
                tracks.removeOneStyleDialog()
            },
            onClickVideoSize = {},
        )
        tracks.refreshOneStyleDialog()
    }
}
