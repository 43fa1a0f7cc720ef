/*
 * Returns a composable lambda for the "more like this" tab title, coloured by which pager page is
 * current when the lambda runs.
 */
package app.contentdetail.show

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.theme.ThemeLocals
import com.google.accompanist.pager.PagerState
import tv.app1001.android.R

fun MoreLikeThisHeader(pagerState: PagerState): @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.moreLikeThis),
        style = MaterialTheme.typography.body1,
        // Accent colour while the "more like this" page is selected
        color = when (pagerState.currentPage) {
            // Page index 1 counts as the more-like-this page. Every other index, including 0, gets
            // the fixed grey.
            1 -> ThemeLocals.PaletteLocal.current.accentColor()
            else -> Color(0xFFA3A4AC)
        }
    )
}
