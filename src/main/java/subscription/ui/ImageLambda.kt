/*
 * Stores a modifier and description, and draws FeatureRow with both when invoked.
 */
package subscription.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ImageLambda(

    val modifier: Modifier,

    val contentDescription: String
) {

    @Composable
    operator fun invoke() {
        FeatureRow(modifier, contentDescription)

    }
}
