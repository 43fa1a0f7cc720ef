package app.ui.layout

import androidx.compose.ui.unit.dp

/** The side margin of a page's content on phones. */
val ScreenHorizontalPadding = 16.dp
