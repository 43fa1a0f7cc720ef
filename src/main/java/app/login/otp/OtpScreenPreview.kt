/*
 * Renders the one-time-code screen in the IDE preview with a default state and sample phone
 * digits, without wiring any view model.
 */
package app.login.otp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.tooling.preview.Preview
import tv.app1001.android.R
import androidx.compose.ui.res.stringResource
import app.theme.PaletteLocal

/**
 * fillMaxWidth lets textAlign centre the label across the whole button row.
 */
private val buttonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.changeYourPhoneNumber),
        modifier = Modifier.fillMaxWidth(),
        color = PaletteLocal.current.accent,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

/**
 * The state is passed in as a fixed value and the change callback ignores input. In interactive
 * preview, typed digits therefore never appear, and the screen stays at its initial look with the
 * hint built from "12".
 */
@Composable
@Preview
private fun OtpScreenPreviewContent() {
    // Default state and no-op callbacks render the initial screen without a view model.
    OtpValidationContent(
        state = OtpValidationState(),
        onOtpCodeChanged = {},
        onOtpCodeValidate = {},
        onRequestCodeAgainClicked = {},
        lastTwoDigitsOfPhoneNumber = "12",
        onChangeYourPhoneNumberClicked = {}
    )
}
