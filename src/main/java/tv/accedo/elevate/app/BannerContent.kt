/*
 * Draws a full-width row in the palette's alternative background colour, with the update message
 * on the left and a button on the right that calls handler.
 */
package tv.accedo.elevate.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.PaletteLocal
import app.ui.components.PrimaryButton
import tv.app1001.android.R

/**
 * The banner that tells a new version is required, with the button that opens the store.
 */
@Composable
internal fun BannerContent(handler: () -> Unit) {
    // The palette is read from the composition local, so the banner follows the current theme
    // colours.
    val palette = PaletteLocal.current
    Row(
        modifier = Modifier.fillMaxWidth().background(palette.alternativeBackgroundColor()).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all the width the button leaves, which pushes the button to
        // the end of the row.
        Text(stringResource(R.string.updateAvailable), modifier = Modifier.weight(1f), color = palette.colorOnBackgroundColor())
        PrimaryButton(text = stringResource(R.string.update), onClick = handler)
    }
}
