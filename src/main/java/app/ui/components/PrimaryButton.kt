package app.ui.components

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.PaletteLocal

/**
 * The page's main call to action: a button in the accent colour with one line of text.
 */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val palette = PaletteLocal.current
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = palette.accentColor(),
            contentColor = palette.colorOnAccentColor(),
        ),
    ) {
        Text(text = text, maxLines = 1)
    }
}
