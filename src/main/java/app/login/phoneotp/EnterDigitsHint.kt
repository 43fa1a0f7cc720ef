package app.login.phoneotp

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.PaletteLocal

/**
 * The line above the code cells that tells the person where the digits were sent ([header]).
 */
@Composable
fun EnterDigitsHint(modifier: Modifier, header: String) {
    Text(
        text = header,
        modifier = modifier,
        color = PaletteLocal.current.colorOnBackgroundColor(),
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
    )
}
