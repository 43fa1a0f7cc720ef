/*
 * Wraps EnterDigitsHint as a no-argument composable object that holds its modifier and header
 * text.
 */
package app.login.phoneotp

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class LoginHeaderUpdate(private val modifier: Modifier, private val header: String): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        EnterDigitsHint(modifier, header)
    }
}
