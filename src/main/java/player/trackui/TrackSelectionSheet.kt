/*
 * Shows a sheet for choosing the audio track, subtitle track and video quality, with a close
 * button pinned to the top-right corner. TrackSelectionSheet places one column per non-empty list
 * side by side and passes each to TrackSection, which draws a title and a tappable list that
 * highlights the selected row. The sheet holds no state: the caller passes the selected indices
 * and gets new ones back through the callbacks. For subtitles and quality, the sheet converts
 * between caller indices, where -1 means no subtitles or automatic quality, and row positions in
 * the list.
 */
package player.trackui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import localization.localizedString
import app.theme.LocalPalette
import theme.inactiveColor
import tv.app1001.android.R

/**
 * Each selected index is a position in its caller list; for subtitles and video size, -1 selects
 * the extra "no subtitles" or "auto" row.
 */
@Composable
fun TrackSelectionSheet(
  modifier: Modifier = Modifier,
  selectedAudio: Int,
  selectedSubtitle: Int,
  selectedVideoSize: Int,
  audios: List<String>,
  subtitles: List<String>,
  videoQualities: List<String>,
  onClickClose: () -> Unit,
  onClickSubtitle: (Int) -> Unit,
  onClickAudio: (Int) -> Unit,
  onClickVideoSize: (Int) -> Unit,
) {
  Box(modifier = modifier) {
    IconButton(
      onClick = onClickClose,
      modifier = Modifier.padding(top = 16.dp, end = 16.dp).align(Alignment.TopEnd),
    ) {
      Icon(
        painter = painterResource(R.drawable.close),
        contentDescription = stringResource(R.string.close),
        tint = LocalPalette.current.colorOnBackgroundColor(),
      )
    }
    // Each shown section gets weight 1f, so two sections split the width in half. A section with
    // an empty list is left out entirely, so no "no subtitles" row appears when there are no
    // subtitles.
    Row(modifier = Modifier.fillMaxWidth()) {
      if (audios.isNotEmpty()) {
        Box(modifier = Modifier.weight(1f)) {
          TrackSection(
            modifier = Modifier.align(Alignment.Center),
            title = localizedString(R.string.audio),
            selectedIndex = selectedAudio,
            tracks = audios,
            onClick = onClickAudio,
          )
        }
      }
      if (subtitles.isNotEmpty()) {
        // Index 0 is the "no subtitles" entry, so subtitle indices are shifted by one.
        val tracks = listOf(localizedString(R.string.noSubtitles)) + subtitles
        Box(modifier = Modifier.weight(1f)) {
          // Example: selectedSubtitle -1 highlights row 0, and tapping row 2 reports subtitle 1.
          TrackSection(
            modifier = Modifier.align(Alignment.Center),
            title = localizedString(R.string.subtitles),
            selectedIndex = selectedSubtitle + 1,
            tracks = tracks,
            onClick = { onClickSubtitle(it - 1) },
          )
        }
      }
      if (videoQualities.isNotEmpty()) {
        // The "auto" entry is last and stands for the video size -1.
        val qualities = videoQualities + localizedString(R.string.auto)
        Box(modifier = Modifier.weight(1f)) {
          // Example with three qualities: the rows number four and "auto" is row 3.
          // selectedVideoSize -1 highlights row 3, tapping row 3 reports -1, and tapping row 1
          // reports 1.
          TrackSection(
            modifier = Modifier.align(Alignment.Center),
            title = localizedString(R.string.quality),
            selectedIndex = if (selectedVideoSize == -1) qualities.size - 1 else selectedVideoSize,
            tracks = qualities,
            onClick = { onClickVideoSize(if (it == qualities.size - 1) -1 else it) },
          )
        }
      }
    }
  }
}

/**
 * The highlight is a plain index match, so a selectedIndex outside the list highlights no row.
 */
@Composable
fun TrackSection(
  modifier: Modifier = Modifier,
  title: String,
  selectedIndex: Int,
  tracks: List<String>,
  onClick: (Int) -> Unit,
) {
  Column(modifier = modifier) {
    Spacer(modifier = Modifier.height(70.dp))
    Text(
      text = title,
      color = LocalPalette.current.colorOnBackgroundColor(),
      fontSize = 20.sp,
      lineHeight = 23.sp,
      style = MaterialTheme.typography.h3,
    )
    Spacer(modifier = Modifier.height(36.dp))
    LazyColumn {
      // The padding is applied before clickable, so each 8dp band above and below a row's text is
      // not part of its tap area.
      val padding = PaddingValues(horizontal = 0.dp, vertical = 16.dp / 2)
      if (tracks.isNotEmpty()) {
        itemsIndexed(tracks) { index, track ->
          Text(
            text = track,
            modifier = Modifier.padding(padding).clickable { onClick(index) },
            color =
              when {
                selectedIndex == index -> LocalPalette.current.accentColor()
                else -> inactiveColor(LocalPalette.current.colorOnBackgroundColor())
              },
            lineHeight = 28.sp,
            style = MaterialTheme.typography.body1,
          )
        }
      }
    }
  }
}
