package tv.accedo.elevate.feature.player.brightcove

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.player.FunctionEventListener
import app.player.InjectablePlayerActivity
import com.brightcove.player.event.Event
import kotlinx.coroutines.launch

/**
 * The player screen that MediaEventCollector starts by the class name in the manifest's meta-data:
 * it plays the media of `KEY_ARG_MEDIA` in the video view and saves the position as a bookmark
 * when playback pauses or completes and when the screen goes to the background.
 */
class PlayerActivity : InjectablePlayerActivity() {

    val viewModel: BrightcoveViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(baseVideoView)
        val saveBookmark = FunctionEventListener(::saveBookmark)
        baseVideoView.eventEmitter.on("didPause", saveBookmark)
        baseVideoView.eventEmitter.on("completed", saveBookmark)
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
}
