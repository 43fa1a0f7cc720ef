/*
 * Hosts a Compose track-selection sheet for audio, subtitles and video quality inside an Android
 * FrameLayout. applyTracks copies indices, track labels and callbacks into the inner view's
 * snapshot state. refreshOneStyleDialog attaches the view so the sheet composes from that state,
 * and removeOneStyleDialog detaches it. The inner view is created once and reused, so values set
 * by applyTracks persist across detach and reattach. Calling refresh before applyTracks shows the
 * defaults: -1 indices, empty lists and no-op callbacks.
 */
package tv.accedo.elevate.feature.player.core

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.theme.AppTheme
import app.theme.ColorPaletteState
import theme.PlayerTypography
import app.theme.ThemeLocals
import player.trackui.TrackSelectionSheet

class TrackSelectionDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * Created on first access and kept for the dialog's lifetime; the remove and add calls move
     * this same instance in and out.
     */
    private val oneStyleDialogView: TrackSelectionComposeView by lazy { TrackSelectionComposeView(context) }

    fun removeOneStyleDialog() {
        removeView(oneStyleDialogView)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun applyTracks(
        audioTrackSelectedIndex: Int,
        subtitleTrackSelectedIndex: Int,
        videoQualityIndex: Int,
        audioTracks: List<String>,
        subtitleTracks: List<String>,
        qualityTracks: ArrayList<String>,
        onClickClose: () -> Unit,
        onClickAudio: (Int) -> Unit,
        onClickSubtitle: (Int) -> Unit,
        onClickVideoSize: (Int) -> Unit,
    ) {

        oneStyleDialogView.audioTrackSelectedIndex = audioTrackSelectedIndex
        oneStyleDialogView.subtitleTrackSelectedIndex = subtitleTrackSelectedIndex
        oneStyleDialogView.videoQualityIndex = videoQualityIndex
        oneStyleDialogView.audioTracks = audioTracks
        oneStyleDialogView.subtitleTracks = subtitleTracks
        oneStyleDialogView.qualityTracks = qualityTracks
        oneStyleDialogView.onClickClose = onClickClose
        oneStyleDialogView.onClickAudio = onClickAudio
        oneStyleDialogView.onClickSubtitle = onClickSubtitle
        oneStyleDialogView.onClickVideoSize = onClickVideoSize

        // The listener reports every touch it receives as handled, so those events stop here
        // instead of reaching views behind the dialog.
        oneStyleDialogView.setOnTouchListener { _, _ ->
            true
        }

    }

    fun refreshOneStyleDialog() {
        // Removing first avoids addView failing on a view that already has a parent; removing a
        // view that is not a child does nothing.
        removeView(oneStyleDialogView)
        addView(oneStyleDialogView)
    }

    inner class TrackSelectionComposeView(context: Context) : AbstractComposeView(context) {

        /**
         * Each property is Compose snapshot state, so assigning it while the view is composed
         * triggers recomposition of Content.
         */
        var theme by mutableStateOf<Map<String, Int>>(emptyMap())
        var localeCode by mutableStateOf("")
        var audioTrackSelectedIndex by mutableStateOf(-1)
        var subtitleTrackSelectedIndex by mutableStateOf(-1)
        var videoQualityIndex by mutableStateOf(-1)
        var audioTracks by mutableStateOf<List<String>>(emptyList())
        var subtitleTracks by mutableStateOf<List<String>>(emptyList())
        var qualityTracks by mutableStateOf<List<String>>(emptyList())
        var onClickClose by mutableStateOf<() -> Unit>(IgnoreClose)
        var onClickAudio by mutableStateOf<(Int) -> Unit>(IgnoreAudioSelection)
        var onClickSubtitle by mutableStateOf<(Int) -> Unit>(IgnoreSubtitleSelection)
        var onClickVideoSize by mutableStateOf<(Int) -> Unit>(IgnoreVideoSizeSelection)

        init {
            // The composition is disposed when the view is detached, so each refresh composes anew
            // from the current state values.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        }

        @Composable
        override fun Content() {

            // Every composition writes the shared PlayerTypography state from localeCode: "ar"
            // selects the Arabic typography, and any other value, including the empty default,
            // selects the default one.
            AppTheme(
                ColorPaletteState().withOverrides(theme),
                PlayerTypography.typographyState.apply {
                    // Arabic locale switches to the Arabic typography
                    typographyState.value =
                        if (localeCode == "ar") PlayerTypography.arabicTypography else PlayerTypography.defaultTypography
                }
            ) {
                TrackSelectionSheet(
                    Modifier
                        .fillMaxSize()
                        .background(ThemeLocals.PaletteLocal.current.alternativeBackgroundColor()),
                    audioTrackSelectedIndex,
                    subtitleTrackSelectedIndex,
                    videoQualityIndex,
                    audioTracks,
                    subtitleTracks,
                    qualityTracks,
                    onClickClose,
                    onClickSubtitle,
                    onClickAudio,
                    onClickVideoSize
                )
            }
        }
    }
}
