/*
 * Shows a full-width VPN error banner that fades in when vpnConnected becomes true and hides
 * itself again after timeoutSeconds. vpnStatus keeps a remembered visibility flag and passes it,
 * with the shared lambda from VpnErrorLambdas, to AnimatedVisibility. A LaunchedEffect keyed on
 * vpnConnected drives the flag. vpnError draws the banner with palette colors.
 */
package app.ui.components

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalPalette
import app.ui.modifiers.bannerLayout
import kotlinx.coroutines.delay
import timber.log.Timber
import tv.app1001.android.R

@Composable
fun vpnStatus(
    @SuppressLint("ModifierParameter") contentPadding: PaddingValues = PaddingValues(0.dp),
    vpnConnected : Boolean,
    timeoutSeconds : Long
)
{
    // Starts hidden; the effect below sets the first real value after composition.
    var visible by remember { mutableStateOf(false) }

    AnimatedVisibility(
        visible, enter = fadeIn(), exit = fadeOut(),
        content = VpnErrorLambdas.vpnErrorLambda
    )

    // Restarts whenever vpnConnected changes and cancels any pending delay. If the value turns
    // false before the timeout, the new run hides the banner at once.
    LaunchedEffect(vpnConnected)
    {
        visible = vpnConnected
        // With timeoutSeconds = 5 the banner stays for 5000 ms. A zero or negative value makes
        // delay return immediately, so the banner hides straight away.
        if (vpnConnected)
        {
            // Hide the banner again after the timeout
            delay(timeoutSeconds * 1000)
            visible = false
        }

        // Reached only if this run was not cancelled during the delay; after a completed timeout
        // it logs false.
        Timber.tag("Vpn manager")
        Timber.d("visibility $visible")
    }
}

@Composable
fun vpnError()
{
    // Read during composition, so both the background and the text colors come from the palette
    // provided here.
    val palette = LocalPalette.current

    Box(
        modifier = Modifier
            .background(
                color = palette.errorColor(),
                shape = RectangleShape
            )
            .fillMaxWidth()
            .bannerLayout(),
        contentAlignment = Alignment.Center
    )
    {
        Row(
            Modifier.padding(8.dp)
        )
        {
            androidx.compose.material.Text(
                text = stringResource(id =  R.string.vpnErrorMessageTitle),
                color = palette.colorOnAccentColor(),
                fontSize = 15.sp
            )
        }
    }
}
