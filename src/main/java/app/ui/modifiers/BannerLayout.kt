package app.ui.modifiers

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The layout of a status banner (no connection, VPN): as tall as its text, and at least 40dp.
 */
fun Modifier.bannerLayout(): Modifier = wrapContentHeight().heightIn(min = 40.dp)
