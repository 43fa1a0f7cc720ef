/*
 * Holds the whole player screen UI state as an immutable data class: the asset, intro and credit
 * timing, subtitle, quality and audio track choices, ad playback counters, loading and visibility
 * flags, and the next-episode countdown. Changes are made by copying with new field values.
 */
package app.player

import app.theme.AndroidColorPalette
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import localization.Localization as Localization2
import tv.accedo.elevate.domain.model.MediaAsset

/**
 * Subtitle and quality selections default to C.INDEX_UNSET, meaning no track chosen, while audio
 * defaults to index 0; all track lists start empty, so an index must be checked against its list.
 */
data class PlayerViewState(
    val theme: AndroidColorPalette = AndroidColorPalette(),
    val asset: MediaAsset? = null,
    val introStartTimeMs: Long = 0,
    val introEndTimeMs: Long = 0,
    val creditStartTimeMs: Long = 0,
    val isError: Boolean = false,
    val isTrailer: Boolean = false,
    val localeCode: String = "",
    val selectedSubtitleTrackIndex: Int = C.INDEX_UNSET,
    val subtitleTracks: List<String> = listOf(),
    val selectedVideoQualityIndex: Int = C.INDEX_UNSET,
    val qualityTracks: List<Pair<String, Format>> = listOf(),
    val selectedAudioTrackIndex: Int = 0,
    val audioTracks: List<String> = listOf(),
    val mediaControlVisibility: Boolean = false,
    val localization: Localization2 = Localization2.Default,
    val skipIntroButtonVisibility: Boolean = false,
    val nextEpisodeCounterVisibility: Boolean = false,
    val timeRemainingForNextEpisodeSec: Int = 0,
    val isAutoPlayNext: Boolean = true,
    val isLiveContent: Boolean = false,
    val showAdsControls: Boolean = false,
    val adPlaying: Boolean = false,
    val adMute: Boolean = false,
    val adDuration: Double = 0.0,
    val currentAdPosition: Int = 0,
    val currentAdNumber: Int = 0,
    val totalAds: Int = 0,
    val adProgress: Int = 0,

    val showLoading: Boolean = false,
    val kid: String = "",
    val starzplayToken: String = ""
)
