/*
 * Holds one shared composable row body that draws the sign-out label in the palette's accent
 * colour at 16 sp.
 */
package app.profile.locale

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.theme.LocalPalette
import tv.app1001.android.R

object SignOutButtonLambda {
    /**
     * As a val on an object this lambda is built once and every reader gets the same instance; its
     * RowScope receiver means it can only run inside a row's content.
     */
    val instance: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.signOut),
            color = LocalPalette.current.accentColor(),
            fontSize = 16.sp,
            style = MaterialTheme.typography.titleSmall
        )
    }
}
