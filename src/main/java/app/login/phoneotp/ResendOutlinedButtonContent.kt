/*
 * Fills the resend button: a 15dp progress spinner while the loading state is true, and the resend
 * label otherwise. In countdown mode the label carries a minutes:seconds timer and a dimmed accent
 * color. Outside countdown mode it is the plain label in the full accent color.
 */
package app.login.phoneotp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.PaletteLocal
import app.theme.ThemeColors
import tv.app1001.android.R
import androidx.compose.ui.res.stringResource

class ResendOutlinedButtonContent(
    private val countdownMode: Boolean,
    private val remainingSeconds: Int,
    private val loadingState: MutableState<Boolean>
)  : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        val resendCode = stringResource(R.string.resendCode)
        val timerText = if (countdownMode) {
            // Once remainingSeconds is zero or below, the timer part is empty, which leaves the
            // label followed by a trailing space.
            val timerValue = if (remainingSeconds > 0) {
                // For example, 125 seconds gives 2 minutes and 5 seconds, which pad to 02 : 05.
                val minutes = remainingSeconds / 60
                val seconds = remainingSeconds % 60
                "${minutes.toString().padStart(2, '0')} : ${seconds.toString().padStart(2, '0')}"
            } else ""
            "$resendCode $timerValue"
        } else {
            stringResource(R.string.resendCode)
        }

        val textColor = PaletteLocal.current.accentColor()
        if (loadingState.value) {
            CircularProgressIndicator(
                color = textColor,
                modifier = Modifier.size(15.dp),
                strokeWidth = 2.dp
            )
        } else {
            // Sets the layout direction to left-to-right for this text, so it is laid out that way
            // even under a right-to-left locale.
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Ltr
            ) {
                Text(
                    text = timerText,
                    color = if (countdownMode) ThemeColors.dim(textColor) else textColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }


}
