/*
 * Holds one Items value and renders ItemSection for it when invoked.
 */
package subscription.ui

import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.cms.Items

class ItemsLambda(

    val item: Items,
) {

    @Composable
    operator fun invoke() {

        ItemSection(item)

    }
}
