/*
 * Centers a text message in all the space its parent allows, using the localized no-results string
 * unless the caller passes another message.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.theme.ThemeLocals

@Composable
fun NoResultsMessage(message: String = stringResource(tv.app1001.android.R.string.noResultsFound)) {
    val colorPalette = ThemeLocals.PaletteLocal.current

    // Filling the parent and centering keeps the message in the middle of whatever area the caller
    // gives it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Uses the palette's on-accent color, and the 15 sp size scales with the user's font
            // size setting.
            Text(
                message,
                color = colorPalette.colorOnAccentColor(),
                fontSize = 15.sp,
            )
        }
    }
}
