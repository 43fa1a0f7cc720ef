/*
 * Holds one shared composable lambda that draws the connectivity error banner inside
 * AnimatedVisibility.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object ConnectivityErrorLambdas
{
    val connectivityErrorLambda : @Composable AnimatedVisibilityScope.() -> Unit =
    {
        connectivityError()
    }
}
