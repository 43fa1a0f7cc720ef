/*
 * Holds shared composable lambdas with localized text: an OK label for a button row and a message
 * for unavailable content.
 */
package app.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.support.StringResources
import tv.app1001.android.R

object SearchComposables {
    val OkButtonContent: @Composable RowScope.() -> Unit = { 
        Text(StringResources.get(R.string.okButton)) 
    }
    val ContentUnavailableContent: @Composable () -> Unit = { 
        Text(StringResources.get(R.string.contentDetailUnavailable)) 
    }
}
