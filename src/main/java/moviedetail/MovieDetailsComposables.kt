/*
 * Holds a shared composable lambda that renders nothing when invoked.
 */
package moviedetail

import androidx.compose.runtime.Composable

internal object MovieDetailsComposables {
  val contentLambda:
    @Composable
    (() -> Unit) =
    {
    }
}
