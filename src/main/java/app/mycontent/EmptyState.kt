/*
 * Shows one line of text from a string resource, centered in a full-size box with 32 dp padding,
 * at 18 sp in the palette's on-background color. The default resource is the no-saved-movies
 * message.
 */
package app.mycontent

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.PaletteLocal
import app.ui.support.StringResources
import tv.app1001.android.R

/**
 * The my-content page when it has no tab to show: nothing saved or watched yet.
 */
@Composable
fun EmptyState(text: Int = R.string.noSavedMovies) {
    Box(Modifier.fillMaxSize().padding(32.dp)) {
        // StringResources.get resolves whatever resource id the caller passes.
        Text(
            text = StringResources.get(text),
            modifier = Modifier.align(Alignment.Center),
            color = PaletteLocal.current.colorOnBackgroundColor(),
            fontSize = 18.sp,
        )
    }
}
