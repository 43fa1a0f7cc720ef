/*
 * Shows a full-width error banner that fades in while the device is offline and fades out once it
 * reconnects. connectivityStatus keeps a remembered visibility flag and passes it, with the shared
 * lambda from ConnectivityErrorLambdas, to AnimatedVisibility. A LaunchedEffect keyed on connected
 * updates the flag. connectivityError draws the banner with colors from the current palette.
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
import timber.log.Timber
import tv.app1001.android.R

@Composable
fun connectivityStatus(
    @SuppressLint("ModifierParameter") contentPadding: PaddingValues = PaddingValues(0.dp),
    connected : Boolean
)
{
    // Starts hidden, so the first frame shows no banner until the effect below sets the real
    // value.
    var visible by remember { mutableStateOf(false) }

    AnimatedVisibility(
        visible, enter = fadeIn(), exit = fadeOut(),
        content = ConnectivityErrorLambdas.connectivityErrorLambda
    )

    // Runs after the first composition and again whenever connected changes, cancelling the
    // previous run. For example, connected = false sets visible to true and the banner fades in.
    LaunchedEffect(connected)
    {
        visible = !connected

        // Timber applies this tag only to the next log call, so it has to stay directly before
        // Timber.d.
        Timber.tag("connectivity manager")
        Timber.d("visibility $visible")
    }
}

@Composable
fun connectivityError()
{
    // Read during composition, so both the background and the text colors come from the palette
    // provided at this point in the tree.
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
                text = stringResource(id = R.string.noInternetErrorTitle),
                color = palette.colorOnAccentColor(),
                fontSize = 15.sp
            )
        }
    }
}
