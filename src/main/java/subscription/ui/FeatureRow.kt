/*
 * Draws the selected-radio drawable as the mark in front of a plan feature; the caller sets its
 * size and placement through modifier and passes the text that screen readers announce.
 */
package subscription.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import tv.app1001.android.R

/** The mark in front of a plan feature. */
@Composable
fun FeatureRow(modifier: Modifier, contentDescription: String) {
    Image(painter = painterResource(R.drawable.radio_selected), contentDescription = contentDescription, modifier = modifier)
}
