package app.ui.adaptive

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The side margins of a page's body on expanded (tablet) screens. */
@Composable
fun expandedScreenPaddingValues(): PaddingValues = PaddingValues(horizontal = 64.dp)

/** Applies the expanded-screen margins. */
fun Modifier.expandedScreenPadding(values: PaddingValues): Modifier = padding(values)
