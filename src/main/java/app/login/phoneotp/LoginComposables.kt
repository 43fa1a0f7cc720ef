/*
 * Groups a preview composable that renders ExcitingNewsScreen without arguments.
 */
package app.login.phoneotp

import androidx.compose.runtime.Composable

object LoginComposables {
    class Preview: @Composable () -> Unit {
        @Composable
        override fun invoke() {
            ExcitingNewsScreen()
        }
    }
}
