/*
 * Turns one kind of Brightcove player event, fixed by the integer eventType given at construction,
 * into changes on a BrightcoveViewModel: analytics tracker calls, videoState and playerState
 * updates, and starting or cancelling the next-episode job. processEvent branches only on
 * eventType, so one handler instance serves one event code; codes without a branch fall back to a
 * playhead update plus a play track. playerState and videoState are written through compareAndSet
 * retry loops, so each write is built from the value read in that same pass. The class also
 * listens for bandwidth samples and writes them into the view model's playerParams map.
 */
package app.player

import analytics.Tracker
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.HttpDataSource
import connectivity.ConnectionState
import java.util.Locale
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel
import tv.accedo.elevate.feature.player.brightcove.PlaybackState

/**
 * eventType picks the branch in processEvent for every event; viewModel holds all the state the
 * branches read and write, including watchNextEpJob, which branches 1, 6, 7 and 12 share.
 */
class BrightcoveEventHandler(
    private val eventType: Int,
    private val viewModel: BrightcoveViewModel
) : BandwidthMeter.EventListener, EventListener {

    /**
     * Each sample overwrites the previous one as strings, e.g. elapsedMs 1200 and bitrate 800000
     * store position "1200" and bitrate "800000".
     */
    override fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrate: Long) {
        val map = viewModel.playerParams
        map.put("position", elapsedMs.toString())
        map.put("bitrate", bitrate.toString())
    }

    override fun processEvent(event: Event) {
        when (eventType) {
            // Tracks play, then either hands off to the next episode or marks the video as
            // buffering.
            1 -> {
                Tracker.instance().track(PlayTracker(viewModel))
                if (viewModel.playerState.value.isAutoPlayNext) {
                    val hasNext = viewModel.media?.hasNext() ?: false
                    // With autoplay on and a next item, any pending job is replaced by one given 0
                    // as its time argument (the slot branch 12 fills with the remaining credits
                    // time), and the method returns before videoState changes.
                    if (hasNext) {
                        viewModel.watchNextEpJob?.cancel(null)
                        viewModel.watchNextEpJob = viewModel.playbackScope.launch { PlayNextEpisodeTask(0L, viewModel).run() }
                        return
                    }
                }
                val videoStateFlow = viewModel.videoState
                // Each pass re-reads the current value, and the loop ends only when compareAndSet
                // returns true. The same pattern is used below.
                do {
                    val current = videoStateFlow.value
                } while (!videoStateFlow.compareAndSet(current, PlaybackState.BufferingState))
            }
            // Branches 2 to 5 share one shape: update the playhead from this event, then track the
            // matching analytics event.
            2 -> {
                viewModel.onPlayheadUpdate(event)
                Tracker.instance().track(ResumeTracker(viewModel))
            }
            3 -> {
                viewModel.onPlayheadUpdate(event)
                Tracker.instance().track(PauseTracker(viewModel))
            }
            4 -> {
                viewModel.onPlayheadUpdate(event)
                Tracker.instance().track(BufferCompleteTracker(viewModel))
            }
            5 -> {
                viewModel.onPlayheadUpdate(event)
                Tracker.instance().track(PlaybackCompleteTracker(viewModel))
            }
            6 -> {
                // Clearing watchNextEpJob lets the credits check in branch 12 schedule a new job
                // later.
                viewModel.watchNextEpJob?.cancel(null)
                viewModel.watchNextEpJob = null
            }
            // Same reset as branch 6, so either code clears the pending next-episode job.
            7 -> {
                viewModel.watchNextEpJob?.cancel(null)
                viewModel.watchNextEpJob = null
            }
            8 -> {
                // The cast throws ClassCastException out of processEvent if the "error" property
                // is missing or not an Exception.
                val error = event.properties["error"] as Exception
                val isLiveContent = viewModel.playerState.value.isLiveContent
                val isConnected = viewModel.connectivityManager.connectionState() is ConnectionState.ReadyState
                val retryAction = PlaybackState.RetryState
                val idleAction = PlaybackState.IdleState
                // Network errors on a connected live stream are retried, other network errors go idle.
                val errorAction: Any = if (error is HttpDataSource.HttpDataSourceException) {
                    if (isLiveContent && isConnected) retryAction else idleAction
                } else {
                    // Unit matches neither action below, so non-HTTP errors leave videoState as it
                    // is and are only tracked.
                    Unit
                }
                val videoStateFlow = viewModel.videoState
                if (errorAction == idleAction) {
                    do {
                        val current = videoStateFlow.value
                    } while (!videoStateFlow.compareAndSet(current, PlaybackState.IdleState))
                } else if (errorAction == retryAction) {
                    do {
                        val current = videoStateFlow.value
                    } while (!videoStateFlow.compareAndSet(current, PlaybackState.RetryState))
                }
                // Tracking runs for every error, whatever happened to videoState.
                Tracker.instance().track(ErrorTracker(error))
            }
            9 -> {
                // The cast throws if "adEvent" is missing or of another type; the copy below shows
                // the ad controls and records this ad's duration and its place in the pod.
                val adEvent = event.getProperty("adEvent") as AdEvent
                val totalAds = adEvent.ad.adPodInfo.totalAds
                val duration = adEvent.ad.duration
                val adPosition = adEvent.ad.adPodInfo.adPosition
                val playerState = viewModel.playerState
                do {
                    val current = playerState.value
                } while (!playerState.compareAndSet(
                        current,
                        current.copy(
                            showAdsControls = true,
                            adPlaying = true,
                            adDuration = duration,
                            currentAdNumber = adPosition,
                            totalAds = totalAds
                        )
                    )
                )
            }
            10 -> {
                // The value is untyped here; it is cast to Long inside the loop and narrowed to
                // Int, which wraps for values above Int.MAX_VALUE.
                val position = event.getProperty("playheadPositionLong")
                val playerState = viewModel.playerState
                do {
                    val current = playerState.value
                } while (!playerState.compareAndSet(current, current.copy(currentAdPosition = (position as Long).toInt())))
            }
            11 -> {
                // Hides the ad controls and clears adPlaying; branch 13 makes the same change.
                val playerState = viewModel.playerState
                do {
                    val current = playerState.value
                } while (!playerState.compareAndSet(current, current.copy(showAdsControls = false, adPlaying = false)))
            }
            // Skipped for live content and trailers; otherwise the playhead decides skip-intro
            // visibility and the next-episode countdown.
            12 -> {
                val position = event.getLongProperty("playheadPositionLong")
                val stateFlow = viewModel.playerState
                if (!stateFlow.value.isLiveContent && !stateFlow.value.isTrailer) {
                    val introStart = stateFlow.value.introStartTimeMs
                    // The intro window is inclusive at both ends, e.g. introStart 5000 and an
                    // interval of 10000 show the button for positions 5000 to 15000.
                    val introEnd = viewModel.skipIntroDisplayInterval + introStart
                    val showSkipIntro = position in introStart..introEnd
                    val creditStart = stateFlow.value.creditStartTimeMs
                    // Same rule for credits: creditStart 1200000 and a 10000 countdown give a
                    // window ending at 1210000, so position 1203500 is inside with remainingMs
                    // 6500.
                    val creditEnd = viewModel.skipNextEpisodeCountdownTimer + creditStart
                    val inCredits = position in creditStart..creditEnd
                    val remainingMs = creditEnd - position
                    // Rounds up so part of a second still counts, e.g. 6500 ms gives 7 and exactly
                    // creditEnd gives 0; before the credits the value is larger than the
                    // countdown.
                    val countdownSeconds = Math.ceil(remainingMs / 1000.0).toInt()
                    // The counter shows only with autoplay on and a next item; a null media counts
                    // as having no next item.
                    val hasNext = if (stateFlow.value.isAutoPlayNext) {
                        viewModel.media?.hasNext() ?: false
                    } else {
                        false
                    }
                    val playerState = viewModel.playerState
                    do {
                        val current = playerState.value
                    } while (!playerState.compareAndSet(
                            current,
                            current.copy(
                                skipIntroButtonVisibility = showSkipIntro,
                                nextEpisodeCounterVisibility = inCredits && hasNext,
                                timeRemainingForNextEpisodeSec = countdownSeconds
                            )
                        )
                    )
                    // Start the next-episode countdown once, when the credits are reached.
                    if (stateFlow.value.isAutoPlayNext && position in creditStart..creditEnd) {
                        val job = viewModel.watchNextEpJob
                        // A job starts only while the field is null, so later playhead events
                        // inside the credits don't restart it; branches 6 and 7 null the field to
                        // allow a new one, which gets remainingMs (6500 in the example above).
                        if (job == null) {
                            job?.cancel(null)
                            viewModel.watchNextEpJob = viewModel.playbackScope.launch { PlayNextEpisodeTask(remainingMs, viewModel).run() }
                        }
                    }
                }
            }
            13 -> {
                val playerState = viewModel.playerState
                do {
                    val current = playerState.value
                } while (!playerState.compareAndSet(current, current.copy(showAdsControls = false, adPlaying = false)))
            }
            // Keeps the ad controls visible while marking no ad as playing; branch 15 sets both to
            // true.
            14 -> {
                val playerState = viewModel.playerState
                do {
                    val current = playerState.value
                } while (!playerState.compareAndSet(current, current.copy(showAdsControls = true, adPlaying = false)))
            }
            15 -> {
                val playerState = viewModel.playerState
                do {
                    val current = playerState.value
                } while (!playerState.compareAndSet(current, current.copy(showAdsControls = true, adPlaying = true)))
            }
            // Branch 16 shows the loading indicator and branch 17 hides it.
            16 -> {
                val playerState = viewModel.playerState
                do {
                    val current = playerState.value
                } while (!playerState.compareAndSet(current, current.copy(showLoading = true)))
            }
            17 -> {
                val playerState = viewModel.playerState
                do {
                    val current = playerState.value
                } while (!playerState.compareAndSet(current, current.copy(showLoading = false)))
            }
            18 -> {
                // Each subtitle tag becomes its display name in the device's default locale, e.g.
                // "fr" gives "French" on an English device; a missing or empty list clears
                // subtitleTracks.
                runCatching {
                    val languages = event.properties["languages"] as? List<*>
                    val playerState = viewModel.playerState
                    do {
                        val current = playerState.value
                        val subtitleLanguages = if (!languages.isNullOrEmpty()) {
                            // A non-String entry throws inside runCatching, so playerState keeps
                            // its earlier value and the failure is only logged.
                            languages.map { Locale.forLanguageTag(it as String).displayLanguage }
                        } else {
                            emptyList()
                        }
                    } while (!playerState.compareAndSet(current, current.copy(subtitleTracks = subtitleLanguages)))
                }.exceptionOrNull()?.let { e ->
                    val forest = Timber.Forest
                    // Timber's tag applies to the next log call only, so it labels the debug line
                    // below.
                    forest.tag("BrightcoveController")
                    forest.d("Wrong type of TRACKS in SubtitleTracks event ${e.message}", e)
                }
            }
            19 -> {
                runCatching {
                    // Null entries and the literal text "null" are dropped, so they neither show
                    // up nor shift indices; the unchecked cast lets items that aren't strings
                    // through until they are used, still inside runCatching.
                    val tracks = (event.properties["tracks"] as? List<String?>)
                        ?.filterNotNull()
                        ?.filter { it != "null" }
                    // The selected index is track's position in the filtered list, e.g.
                    // ["en","null","es"] with track "es" gives 1; a missing track gives 0 and a
                    // track not in the list gives -1.
                    val track = event.properties["track"] as? String
                    val playerState = viewModel.playerState
                    do {
                        val current = playerState.value
                        val audioLanguages = if (!tracks.isNullOrEmpty()) {
                            tracks.map { Locale.forLanguageTag(it).displayLanguage }
                        } else {
                            emptyList()
                        }
                    } while (!playerState.compareAndSet(
                            current,
                            current.copy(
                                selectedAudioTrackIndex = if (!tracks.isNullOrEmpty() && !track.isNullOrEmpty()) tracks.indexOf(track) else 0,
                                audioTracks = audioLanguages
                            )
                        )
                    )
                }.exceptionOrNull()?.let { e ->
                    val forest = Timber.Forest
                    forest.d("Error: ${e.message}", e)
                    forest.w("BrightcoveController", "Wrong type of TRACKS in AudioTracks event", e)
                }
            }
            // Branches 20 to 22 only track, leaving the playhead alone, unlike branches 2 and 3
            // and the fallback.
            20 -> Tracker.instance().track(PlayTracker(viewModel))
            21 -> Tracker.instance().track(ResumeTracker(viewModel))
            22 -> Tracker.instance().track(PauseTracker(viewModel))
            else -> {
                // Any other eventType updates the playhead and tracks play.
                viewModel.onPlayheadUpdate(event)
                Tracker.instance().track(PlayTracker(viewModel))
            }
        }
    }
}
