/*
 * Holds one shared composable lambda that draws the VPN error banner.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object VpnErrorLambdas
{
    val vpnErrorLambda : @Composable AnimatedVisibilityScope.() -> Unit =
    {
        vpnError()
    }
}
