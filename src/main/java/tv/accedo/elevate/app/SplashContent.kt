/*
 * Shows the 160dp logo centred on the app surface, then calls onAnimationComplete after a fixed
 * delay.
 */
package tv.accedo.elevate.app

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.components.AppSurface
import kotlinx.coroutines.delay
import tv.app1001.android.R

/**
 * The splash screen: the logo, shown for its animation time before [onAnimationComplete] lets the
 * status handling move on.
 */
@Composable
internal fun SplashContent(onAnimationComplete: () -> Unit) {
    AppSurface {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Image(painter = painterResource(R.drawable.logo_1001), contentDescription = null, modifier = Modifier.size(160.dp))
        }
    }
    // LaunchedEffect(Unit) starts the wait once. If the splash leaves composition sooner, the
    // coroutine is cancelled and onAnimationComplete is never called.
    LaunchedEffect(Unit) {
        delay(SPLASH_ANIMATION_MS)
        onAnimationComplete()
    }
}

/**
 * The splash wait, in milliseconds.
 */
private const val SPLASH_ANIMATION_MS = 1000L
