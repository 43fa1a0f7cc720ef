/*
 * Shows a whole number of seconds as a zero-padded minutes and seconds countdown label in
 * fixed-width, bold, centered text.
 */
package app.login.otp

import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CountdownTimerText(
    seconds: Int
) {
    val minutes = seconds / 60
    // Pads minutes to two digits only when below 10, so 2 gives "02" while 100 stays "100".
    val minutesString = if (minutes < 10) "0$minutes" else "$minutes"

    val remainingSeconds = seconds % 60
    // For 125 seconds: 2 minutes and 5 remaining, shown as "02 : 05".
    val remainingSecondsString = if (remainingSeconds < 10) "0$remainingSeconds" else "$remainingSeconds"

    Text(
        text = "$minutesString : $remainingSecondsString",
        modifier = Modifier.width(64.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium.copy(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    )
}
