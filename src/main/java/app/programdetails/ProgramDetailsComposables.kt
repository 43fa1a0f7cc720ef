/*
 * Holds one shared empty composable for slots that should draw nothing.
 */
package app.programdetails

import androidx.compose.runtime.Composable

object ProgramDetailsComposables {
    val composableLambda: @Composable () -> Unit = {}
}
