package app.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.PaletteLocal

/** The mark a view-all grid of live content shows under its title. */
@Composable
fun TopBarAction() {
    Text("LIVE", Modifier.padding(horizontal = 16.dp), color = PaletteLocal.current.accentColor())
}
