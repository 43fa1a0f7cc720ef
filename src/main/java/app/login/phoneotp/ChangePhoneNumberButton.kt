/*
 * Renders the phone-number change prompt as bold, centered, underlined text at 16sp in the theme's
 * accent color, with its label taken from string resources.
 */
package app.login.phoneotp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import app.theme.PaletteLocal
import androidx.compose.ui.res.stringResource
import tv.app1001.android.R

/**
 * Implements the RowScope content function type, so an instance can be passed wherever row content
 * is expected. The received RowScope is unused, and the supplied modifier is extended to full
 * width.
 */
internal class ChangePhoneNumberButton(private val modifier: Modifier):@Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(
            text =  stringResource(R.string.changeYourPhoneNumber),
            modifier = modifier.fillMaxWidth(),
            color = PaletteLocal.current.accentColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = TextStyle(
                textDecoration = TextDecoration.Underline
            )
        )
    }
}
