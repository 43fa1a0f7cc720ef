package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties

/**
 * Keeps focus off a decorative element, so D-pad and keyboard focus skip it.
 */
fun Modifier.consumeFocusEvents(): Modifier = focusProperties { canFocus = false }
