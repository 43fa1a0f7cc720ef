/*
 * Re-exposes the shared sign-out label lambda under another name, pointing at the same instance.
 */
package app.profile.locale

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

object SignOutButtonSingletons {
    val signOutButtonLambda: @Composable  RowScope.() -> Unit = SignOutButtonLambda.instance
}
