/*
 * Wraps a NavController so the options builders can read its back stack.
 */
package app.navigation

import androidx.navigation.NavController

internal class NavControllerHolder(val navController: NavController)
