/*
 * Marks pop-up-to inclusive; used by the sign-in fallback options.
 */
package app.navigation

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveRoute : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
