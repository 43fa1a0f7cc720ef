/*
 * Turns a module's state into its tab label by looking up its tabTitle string resource; the index
 * argument is ignored.
 */
package app.mycontent

import androidx.compose.runtime.Composable
import app.ui.support.StringResources

val contentModuleTitleProvider: @Composable (Int, MyContentModuleState) -> String = { _, contentModuleState ->
    StringResources.get(contentModuleState.tabTitle)
}
