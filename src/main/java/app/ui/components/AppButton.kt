/*
 * Draws the app's pill-shaped button in the palette's accent colour, either filled or outlined in
 * that colour, and swaps its label for a small spinner while loading. The same shape value drives
 * both the fill and the outline's border, so the two edges line up.
 */
package app.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.theme.PaletteLocal

/**
 * A rounded text button filled with the accent colour, or outlined in it; while isLoading it shows
 * a progress circle instead of the text and cannot be clicked.
 */
@Composable
fun AppButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    outlined: Boolean = false,
    fontSize: TextUnit = TextUnit.Unspecified,
    onClick: () -> Unit,
) {
    val palette = PaletteLocal.current
    // RoundedCornerShape(50) is a percentage, so each corner takes half the height and both ends
    // come out fully round.
    val shape = RoundedCornerShape(50)
    // Loading also disables the button, so onClick cannot fire again while the first request runs:
    // enabled=true with isLoading=true gives enabled=false.
    Button(
        onClick = onClick,
        modifier = if (outlined) modifier.border(1.dp, palette.accentColor(), shape) else modifier,
        enabled = enabled && !isLoading,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (outlined) Color.Transparent else palette.accentColor(),
            contentColor = if (outlined) palette.accentColor() else palette.colorOnAccentColor(),
        ),
    ) {
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp))
        } else {
            // The label is capped at one line, so long text is clipped.
            Text(text = text, fontSize = fontSize, maxLines = 1)
        }
    }
}
