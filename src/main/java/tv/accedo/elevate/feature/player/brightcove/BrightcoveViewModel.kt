/*
 * Prepares playback for one media item and tracks it while it plays. The constructor reads the
 * item and an optional colour map from the saved state and the timings from the application
 * configuration, then builds the first PlayerViewState. fetchVideo fills the analytics parameters
 * and starts one load. The load goes through the catalog with an authorization token, or, when the
 * asset's premiumContentType reports isStarzplay, to a DASH stream whose key id is read from its
 * manifest. Both paths publish their outcome in the playback state flow, and the stream path also
 * passes through setUpAnalytics, which adds fallback ad cue points and derives the skip-intro and
 * credit times.
 */
package tv.accedo.elevate.feature.player.brightcove

import analytics.buildMetaDataForAnalytics
import android.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brightcove.player.Sdk
import com.brightcove.player.edge.Catalog
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.model.CuePoint
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import com.brightcove.player.network.HttpRequestConfig
import network.ConnectivityManager
import app.datasource.coroutines.UserAppPreferencesDataSourceImpl
import device.MuidProvider
import app.account.AppDataProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import localization.Localization as Localization2
import localization.layoutDirectionOf
import player.PlayerController
import app.player.PlayerViewState
import app.theme.Accent
import app.theme.AlternativeBackground
import app.theme.AndroidColorPalette
import app.theme.Background
import app.theme.ColorOnAccent
import app.theme.ColorOnBackground
import app.theme.DialogBackground
import app.theme.DialogBackgroundVariant
import app.theme.Error
import app.theme.ErrorVariant
import app.theme.Overlay
import timber.log.Timber
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.StreamDetails
import tv.accedo.elevate.domain.model.Trailer
import tv.accedo.elevate.domain.model.TrailerMedia
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo
import app.usecase.AccountUseCase
import app.usecase.BookmarkRepository
import app.usecase.ConfigProvider
import app.usecase.GetBrightCoveAuthContentToken
import app.usecase.GetEpisodesImpl
import app.usecase.GetShowDetailsImpl
import app.usecase.GetStarzplayContentTokenImpl

/**
 * Loads Brightcove and Starzplay videos for the player and keeps analytics and bookmarks up to date.
 */
class BrightcoveViewModel(
    mainDispatcher                              : CoroutineDispatcher,
    savedStateHandle                            : SavedStateHandle,
    val configProvider                          : ConfigProvider,
    private val bookmarkRepository              : BookmarkRepository,
    private val catalog                         : Catalog,
    private val appInfo                         : AppInfo,
    private val getEpisodes                     : GetEpisodesImpl,
    accountUseCase                              : AccountUseCase,
    private val appDataProvider                 : AppDataProvider,
    val connectivityManager                     : ConnectivityManager,
    private val muidProvider                    : MuidProvider,
    private val getShowDetails                  : GetShowDetailsImpl,
    private val deviceInfo                      : DeviceInfo,
    private val appPreferences                  : UserAppPreferencesDataSourceImpl,
    private val getStarzplayContentToken        : GetStarzplayContentTokenImpl,
    private val getBrightCoveAuthContentToken   : GetBrightCoveAuthContentToken
) : ViewModel() {

    /**
     * A separate scope, not tied to viewModelScope, that only updateBookmark launches into; the
     * SupervisorJob keeps one failed save from cancelling the scope.
     */
    private val coroutineScope = CoroutineScope(mainDispatcher + SupervisorJob())
    /**
     * Starts collecting at once and holds Anonymous until the first auth state arrives, so
     * setUpAnalytics can read the current value synchronously.
     */
    private val accountState: StateFlow<AuthState> = accountUseCase.accountRepository.getAuthState()
        .mapLatest { it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, AuthState.Anonymous)

    /**
     * These three are declared above init on purpose: initializers and init blocks run in
     * declaration order, and init reads them.
     */
    val themeMap                      : Map<String, Int> = savedStateHandle["KEY_ARG_THEME"] ?: emptyMap()
    var media                         : Media? = savedStateHandle["KEY_ARG_MEDIA"]
    var asset                         : MediaAsset? = media?.asset

    private val googleCustomVast           : String
    private val cuePointsFallback          : String
    private val storeUrlAndroid            : String
    val timeDelayToShowSkipIntro   : Int
    val skipIntroDisplayInterval   : Int
    val skipNextEpisodeCountdownTimer : Int
    private val skipNextEpisodeCountDownDelay : Int

    val playbackScope : CoroutineScope

    private val _uiState : MutableStateFlow<PlayerViewState>

    /**
     * Each configured timing is multiplied by 1000 so it can be added to cue point positions in
     * milliseconds; for example, a delay of 5 becomes 5000.
     */
    init {
        val config : ApplicationConfiguration = configProvider.getConfiguration()
        googleCustomVast           = config.googleImaCustomVast
        cuePointsFallback          = config.cuePointsFallback
        storeUrlAndroid            = config.storeUrlAndroid
        timeDelayToShowSkipIntro   = config.timeDelayToShowSkipIntro * 1000
        skipIntroDisplayInterval   = config.skipIntroDisplayInterval * 1000
        skipNextEpisodeCountdownTimer = config.skipNextEpisodeCountdownTimer * 1000
        skipNextEpisodeCountDownDelay = config.skipNextEpisodeCountDownDelay * 1000
        playbackScope = CoroutineScope(mainDispatcher + SupervisorJob())

        // Only a Movie can be live; any other asset type, or no asset, counts as not live.
        val isLive             = (asset as? Movie)?.isLive ?: false
        val isTrailerVideoPlay = (media is TrailerMedia || asset is Trailer)

        // Each colour comes from the saved theme map when it has the key, and from the default
        // palette's ARGB value otherwise, so a partial map overrides only the colours it names.
        val accent                  = Color.valueOf(themeMap["accent"] ?: Accent.toArgb())
        val background              = Color.valueOf(themeMap["background"] ?: Background.toArgb())
        val colorOnAccent           = Color.valueOf(themeMap["colorOnAccent"] ?: ColorOnAccent.toArgb())
        val colorOnBackground       = Color.valueOf(themeMap["colorOnBackground"] ?: ColorOnBackground.toArgb())
        val alternativeBackground   = Color.valueOf(themeMap["alternativeBackground"] ?: AlternativeBackground.toArgb())
        val overlay                 = Color.valueOf(themeMap["overlay"] ?: Overlay.toArgb())
        val error                   = Color.valueOf(themeMap["error"] ?: Error.toArgb())
        val dialogBackground        = Color.valueOf(themeMap["dialogBackground"] ?: DialogBackground.toArgb())
        val dialogBackgroundVariant = Color.valueOf(themeMap["dialogBackgroundVariant"] ?: DialogBackgroundVariant.toArgb())
        val errorVariant            = Color.valueOf(themeMap["errorVariant"] ?: ErrorVariant.toArgb())

        val localization : Localization = config.localization
        // showLoading starts true only when no media was passed in.
        _uiState = MutableStateFlow(PlayerViewState(
            theme           = AndroidColorPalette(colorOnBackground, background, colorOnAccent, alternativeBackground, overlay, accent, error, errorVariant, dialogBackground, dialogBackgroundVariant),
            asset           = asset,
            showLoading     = media == null,
            isTrailer       = isTrailerVideoPlay,
            localization    = Localization2(layoutDirectionOf(localization.layoutDirection.name), localization.strings),
            isLiveContent   = isLive
        ))
    }

    /**
     * Must stay below init, which is where _uiState is first assigned.
     */
    val uiState: StateFlow<PlayerViewState> = _uiState.asStateFlow()

    /**
     * Starts as LoadingState; the load methods move it to FailedState or SuccessState.
     */
    private val _videoPlayBackState = MutableStateFlow<PlaybackState>(PlaybackState.LoadingState)
    val videoPlayBackState: StateFlow<PlaybackState> = _videoPlayBackState.asStateFlow()

    private val _isMute = MutableStateFlow("")
    val isMute: StateFlow<String> = _isMute.asStateFlow()

    /**
     * Begins with the connectivity reported at construction and follows the observed network state
     * from then on.
     */
    val connectionState: StateFlow<Boolean> = connectivityManager.observeNetworkState()
        .stateIn(viewModelScope, SharingStarted.Eagerly, connectivityManager.isConnected())

    /**
     * Merged into playerParams after the asset's analytics data, so these two keys win over any of
     * the same name.
     */
    private val globalVariables = mapOf(
        "videoPlayer"        to "SampleTV BrightcovePlayer",
        "videoPlayerVersion" to Sdk.getVersionName()
    )
    /**
     * Rebuilt by fetchVideo for each load, and updated with the playhead position by
     * onPlayheadUpdate.
     */
    val playerParams = mutableMapOf<String, String>()

    val player                    = PlayerController(0, this)
    /**
     * Passed to the catalog as the listener for findVideoByID, so the catalog's result for
     * loadVideo is delivered there.
     */
    private val videoEventHandler = VideoEventListener(this)
    /**
     * setUpAnalytics emits the analytics base parameters and cue point updates on whichever
     * emitter is assigned here.
     */
    var eventEmitter: EventEmitter = EventEmitterImpl()

    var watchNextEpJob    : Job? = null
    /**
     * fetchVideo cancels this job before starting a new one, so only the latest load can finish.
     */
    var loadingVideoJob   : Job? = null
    var bookmarkJob       : Job? = null

    /**
     * Request headers for the manifest download in resolveStreamKey.
     */
    val headers: Map<String, String> = mapOf(
        "Content-Type" to  "text/plain;charset=UTF-8",
        "Connection"   to  "keep-alive",
        "Pragma"       to  "no-cache",
        "Cache-Control" to "no-cache",
        "Accept"       to  "*/*"
    )

    /**
     * The catalog lookup runs only with a non-empty token, and an empty or null token fails at
     * once.
     */
    suspend fun loadVideo(videoId: String) {
        getBrightCoveAuthContentToken.getAuthContentToken(videoId)
            .onSuccess { token ->
                if (!token.isNullOrEmpty()) {
                    _videoPlayBackState.update { PlaybackState.LoadingState }
                    val deliveryRuleId = configProvider.getConfiguration().deliveryRuleId
                    val cfg = HttpRequestConfig.Builder()
                        .apply {
                            // The config_id query parameter is added only when the configuration
                            // names a delivery rule.
                            if (deliveryRuleId.isNotEmpty()) addQueryParameter("config_id", deliveryRuleId)
                        }
                        .setBrightcoveAuthorizationToken(token)
                        .build()
                    catalog.findVideoByID(videoId, cfg, videoEventHandler)
                } else _videoPlayBackState.update { PlaybackState.FailedState }
            }
            .onFailure { e ->
                if (e !is CancellationException) {
                    Timber.d("Error: ${e.message}", e)
                    _videoPlayBackState.update { PlaybackState.FailedState }
                }
            }
    }

    suspend fun loadStarzplayVideo(mediaAsset: MediaAsset) {
        // Stream details come from an Episode first, then from a Movie; any other asset type fails
        // immediately.
        val streamDetails: StreamDetails? = (mediaAsset as? Episode)?.mpegStreamDetails
            ?: (mediaAsset as? Movie)?.mpegStreamDetails

        if (streamDetails == null) {
            _videoPlayBackState.update { PlaybackState.FailedState }
            return
        }

        getStarzplayContentToken(
            streamDetails.protectionScheme,
            streamDetails.pid
        ).onSuccess { token ->
            val streamingUrl = streamDetails.streamingUrl
            // The manifest is fetched off the main dispatcher, because resolveStreamKey does
            // blocking network I/O.
            val newToken     = withContext(Dispatchers.IO) { resolveStreamKey(streamingUrl) }

            // All three values must be non-empty; if the key id, the content token or the URL is
            // missing, playback fails.
            if (newToken.isNotEmpty() && !token.isNullOrEmpty() && streamingUrl.isNotEmpty()) {
                _uiState.update { it.copy(kid = newToken, starzplayToken = token) }
                val video = Video.createVideo(
                    streamingUrl,
                    DeliveryType.DASH
                ).apply {
                    properties["defaultUrl"] = "https://widevine-proxy.drm.technology/proxy"
                }
                // The state becomes the SuccessState that setUpAnalytics returns, with the video's
                // cue points already adjusted.
                _videoPlayBackState.update { setUpAnalytics(video) }
            } else {
                _videoPlayBackState.update { PlaybackState.FailedState }
            }
        }.onFailure { e ->
            if (e !is CancellationException) {
                Timber.d("Error: ${e.message}", e)
                _videoPlayBackState.update { PlaybackState.FailedState }
            }
        }
    }

    fun fetchVideo() {
        // Without an asset there is nothing to load, and the previous parameters and job stay as
        // they are.
        val a = asset ?: return
        Timber.tag("media")
        Timber.d(a.id)
        val videoAnalytics =
            buildMetaDataForAnalytics(
                a,
            ).toMutableMap().apply {
                // The stream URL repeats the playbackUrl entry, or is empty when the analytics
                // data has none.
                put("streamUrl", this["playbackUrl"] ?: "")
                put("fullScreen", "true")
            }
        playerParams.apply {
            clear()
            putAll(videoAnalytics)
            putAll(globalVariables)
        }
        loadingVideoJob?.cancel()
        // Any exception thrown by either load path is only logged here, so it never reaches
        // viewModelScope.
        loadingVideoJob = viewModelScope.launch {
            try {
                if (a.premiumContentType.isStarzplay()) {
                    loadStarzplayVideo(a)
                } else {
                    loadVideo(a.id)
                }
            } catch (e: Exception) {
                Timber.d("Error: ${e.message}", e)
            }
        }
    }

    /**
     * A failed lookup is logged and returns an empty string, so callers always get a value.
     */
    suspend fun getUserMuid(): String = muidProvider.getMuid().fold(
        onSuccess = { it.muid },
        onFailure = { e ->
            Timber.d("Error: ${e.message}", e)
            ""
        }
    )

    fun setUpAnalytics(video: Video): PlaybackState.SuccessState {
        // Base parameters with the user id and application id are sent only for a logged-in user.
        if (accountState.value.isLoggedIn()) {
            val state = accountState.value as AuthState.LoggedIn
            eventEmitter.emit("addAnalyticsBaseParams", mapOf<String, Any>(
                "baseParams" to mapOf(
                    "user"        to state.user.id,
                    "application" to appInfo.applicationId
                )
            ))
        }
        val videoProperties   = video.properties
        val sources           = video.sourceCollections.values.toSet()
        // all returns true on an empty map, so a video with no source collections is treated as
        // HLS-only.
        val hasHlsSource      = video.sourceCollections.keys.all { it == DeliveryType.HLS }
        val hasNoAdCuePoints  = video.cuePoints.any { it.getCuePointType() == CuePoint.CuePointType.AD }.not()

        // Without ad cue points on an HLS-only video, ads are placed at the configured percentages of the duration
        val cuePoints: List<CuePoint> = if (!hasNoAdCuePoints && hasHlsSource) {
            video.cuePoints
        } else {
            mutableListOf<CuePoint>().apply {
                cuePointsFallback.split(",").forEach {
                    // Each comma-separated entry is a percentage of durationLong; for "25,50" and
                    // a duration of 600000 this gives 150000 and 300000. Entries that are not
                    // numbers are skipped.
                    val timeInSeconds = ((video.durationLong * (it.toDoubleOrNull()?.div(100) ?: return@forEach)).toLong())
                    add(CuePoint(timeInSeconds, CuePoint.CuePointType.AD, hashMapOf()))
                }
                // The video's own cue points are kept after the generated ones.
                addAll(video.cuePoints)
            }
        }
        // Only for videos that are not HLS-only are existing markers cleared and the ad cue points
        // sent to the emitter.
        if (!hasHlsSource) {
            eventEmitter.emit("REMOVE_MARKERS", hashMapOf())
            eventEmitter.emit("setCuePoints", hashMapOf<String, Any>("cue_points" to cuePoints.filter { it.getCuePointType() == CuePoint.CuePointType.AD }))
        }
        // The returned video keeps the original properties and sources but carries the merged cue
        // point list.
        val resultVideo = Video(videoProperties, sources, cuePoints)
        val codeCuePoints = video.cuePoints.filter { it.getCuePointType() == CuePoint.CuePointType.CODE }

        // Code cue points are matched by their name property; a missing one becomes Int.MIN_VALUE,
        // which stands for "absent".
        val themeSongBeginTimeMs = codeCuePoints.find { it.properties["name"] == "theme_song_begin" }?.positionLong ?: Int.MIN_VALUE.toLong()
        val themeSongEndTimeMs   = codeCuePoints.find { it.properties["name"] == "theme_song_end" }?.positionLong ?: Int.MIN_VALUE.toLong()
        val creditBegin          = codeCuePoints.find { it.properties["name"] == "credit_begin" }?.positionLong ?: Int.MIN_VALUE.toLong()

        // The intro start is shifted by the skip-intro delay, for example 30000 + 5000 = 35000. It
        // is absent when the theme-song end is absent. The credit start is shifted by the
        // next-episode countdown delay.
        _uiState.update {
            it.copy(
                asset                = media?.asset,
                introStartTimeMs     = if (themeSongEndTimeMs < 0) Int.MIN_VALUE.toLong() else themeSongBeginTimeMs + timeDelayToShowSkipIntro,
                introEndTimeMs       = themeSongEndTimeMs,
                creditStartTimeMs    = creditBegin + skipNextEpisodeCountDownDelay,
            )
        }
        return PlaybackState.SuccessState(resultVideo)
    }

    fun updateBookmark(position: Long, duration: Long) {
        // Trailers are never bookmarked.
        if (media is TrailerMedia) return
        // A save still running from an earlier call is cancelled, so the newest position wins.
        bookmarkJob?.cancel()
        bookmarkJob = coroutineScope.launch {
            // With a duration of 6000000 and a position of 5500000, the ratio is about 0.917, so
            // the full duration is saved. With a zero duration, any positive position gives
            // Infinity and also saves the duration.
            val percentageWatched = position.toFloat() / duration
            asset?.let {
                // Past 90% the item is bookmarked as fully watched
                bookmarkRepository.saveBookmark(
                    item            = it,
                    watchPosition   = if (percentageWatched > 0.90f) duration else position,
                    runtimeInMillis = duration
                )
            }
        }
    }

    fun onPlayheadUpdate(event: Event) {
        // Events without a playhead position leave the stored position unchanged.
        event.properties["playheadPositionLong"]?.let {
            playerParams["position"] = (it as Long).toString()
        }
    }

    /** The video state as the catalog listener and the event handler write it. */
    val videoState: MutableStateFlow<PlaybackState>
        get() = _videoPlayBackState

    /** The player's view state as the listeners, trackers and controls (app/player) write it. */
    val playerState: MutableStateFlow<PlayerViewState>
        get() = _uiState

    /**
     * The key id of a protected stream, read from its DASH manifest (`default_KID`); empty when
     * the manifest cannot be read or names none.
     */
    private fun resolveStreamKey(streamingUrl: String): String = runCatching {
        val connection = java.net.URL(streamingUrl).openConnection() as java.net.HttpURLConnection
        // The same fixed headers are sent with every manifest request.
        headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        // The whole manifest is read into memory and decoded as UTF-8, and use closes the stream
        // afterwards.
        val manifest = connection.inputStream.use { it.readBytes().decodeToString() }
        // Only the first default_KID attribute in the manifest is returned, even if more follow.
        Regex("default_KID=\"([^\"]+)\"").find(manifest)?.groupValues?.get(1).orEmpty()
    }.getOrElse { e ->
        Timber.d("Error: ${e.message}", e)
        ""
    }
}
