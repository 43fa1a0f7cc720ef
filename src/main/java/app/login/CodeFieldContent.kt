/*
 * Draws a small circular icon with palette colors from the theme; tapping it passes an empty
 * TextFieldValue to onValueChange, and the icon only vanishes once the caller stores that value as
 * the new state.
 */
package app.login

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.theme.PaletteLocal

// Clear button shown only while the field holds text
@Composable
fun CodeFieldContent(
    state: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit
) {
    // Empty text skips the Box entirely, so no button is laid out.
    if (state.text.isNotEmpty()) {
        Box(
            modifier = Modifier.background(PaletteLocal.current.iconBackground, CircleShape)
        ) {
            val tint = PaletteLocal.current.iconTint
            // Remembered per onValueChange instance, so the click lambda is rebuilt only when the
            // callback changes rather than on every recomposition.
            val onClear = remember(onValueChange) { { onValueChange(TextFieldValue("")) } }
            Icon(
                imageVector = Icons.Default.Clear,
                contentDescription = "clear text",
                modifier = Modifier
                    .padding(2.dp)
                    .size(16.dp)
                    .clickable(onClick = onClear),
                tint = tint
            )
        }
    }
}
