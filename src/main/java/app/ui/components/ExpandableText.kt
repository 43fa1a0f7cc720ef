/*
 * Shows a description capped at 6 lines; once layout reports 6 lines, it drops to 5 and shows a
 * button that toggles between 5 and unlimited lines. The button flag is set only by the layout
 * callback and never cleared, while each tap flips collapsed.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.theme.ThemeLocals
import tv.app1001.android.R

@Composable
fun ExpandableText(modifier: Modifier, text: String) {
    // rememberSaveable keeps both flags across recomposition and configuration changes, so an
    // expanded description stays expanded.
    val isButtonVisible = rememberSaveable(init = ButtonVisibleStateFactory)
    val isCollapsed = rememberSaveable(init = CollapsedStateFactory)
    var buttonVisible by isButtonVisible
    var collapsed by isCollapsed

    // Example: a 9-line description first lays out at 6 lines, the callback sets both flags, it
    // lays out again at 5 with the button, and a tap lifts the limit to Int.MAX_VALUE.
    Column(
        modifier = modifier
    ) {
        // Description text
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            maxLines = if (collapsed && buttonVisible) 5 else if (!collapsed && buttonVisible) Int.MAX_VALUE else 6,
            overflow = TextOverflow.Ellipsis,
            onTextLayout = { textLayoutResult: TextLayoutResult ->
                // Reaching the line limit once reveals the button and collapses the text
                if (textLayoutResult.lineCount == 6) {
                    // The guard keeps later layouts, such as an expanded text of 6 lines, from
                    // collapsing it again.
                    if (!buttonVisible) {
                        buttonVisible = true
                        collapsed = true
                    }
                }
            }, color = ThemeLocals.current.colorOnAccentColor(),
            fontSize = 18.sp,
            lineHeight = 28.sp,
            style = MaterialTheme.typography.body1
        )
        // The label reads seeMore while collapsed and seeLess while expanded; it is only rendered
        // while buttonVisible is true.
        val buttonText = if (collapsed) stringResource(R.string.seeMore) else stringResource(R.string.seeLess)
        // Show more or less button
        if (buttonVisible) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // Each tap flips collapsed, which changes maxLines and triggers a new layout.
                TextButton(
                    onClick = { collapsed = !collapsed },
                    modifier = Modifier.align(Alignment.Center),
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = ThemeLocals.current.colorOnBackgroundColor()
                    ),
                ) {
                    Text(
                        text = buttonText,
                        color = ThemeLocals.current.colorOnBackgroundColor(),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
