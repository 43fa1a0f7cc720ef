/*
 * Two composable lambdas, each rendering MoreLikeThisTitle, held as single shared instances that
 * callers reuse instead of recreating.
 */
package app.contentdetail.show

import androidx.compose.runtime.Composable
import androidx.compose.ui.UiComposable

internal object ComposableSingletons {
    val tabRowBackground: @Composable @UiComposable (() -> Unit) = {
        MoreLikeThisTitle()
    }
    val tabRowContent: @Composable @UiComposable (() -> Unit) = {
        MoreLikeThisTitle()
    }
}
