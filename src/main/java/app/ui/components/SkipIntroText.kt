package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The player's skip-intro button: the page's main button with the given text.
 */
@Composable
fun SkipIntroText(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    PrimaryButton(text = text, onClick = onClick, modifier = modifier)
}
