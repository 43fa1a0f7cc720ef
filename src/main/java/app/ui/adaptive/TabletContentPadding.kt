package app.ui.adaptive

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The side margins of a page's lists on tablets. */
@Composable
fun tabletContentPaddingValues(): PaddingValues = PaddingValues(horizontal = 48.dp)

/** Applies the tablet margins. */
fun Modifier.tabletContentPadding(values: PaddingValues): Modifier = padding(values)
