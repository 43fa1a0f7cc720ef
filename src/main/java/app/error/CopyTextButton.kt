/*
 * Renders a full-width clickable row that shows the given text next to a small copied label and a
 * tinted copy icon. A click first calls onClickListener, then puts the text on the system
 * clipboard as plain text. The caller sets the label's opacity through alpha and the icon's tint
 * through color. Because neither value is held here, the caller must change them, for example from
 * inside onClickListener, for the row to look any different after a copy.
 */
package app.error

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import tv.app1001.android.R

@Composable
fun CopyButton(text: String, color: Color, alpha: Float, onClickListener: () -> Unit) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The listener runs before the clipboard write, so whatever state change it makes
                // happens before the text is copied.
                onClickListener.invoke()
                // Put the shown text on the system clipboard
                val clipboard = context.getSystemService(
                    Context.CLIPBOARD_SERVICE
                ) as ClipboardManager
                // The first argument is only the clip's description; the copied content is the
                // text exactly as shown.
                val clip = ClipData.newPlainText("label", text)
                clipboard.setPrimaryClip(clip)
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This is the row's only weighted child, so it takes all width left after the spacers and
        // the right column, whatever the weight value. Long text therefore wraps here instead of
        // pushing the icon out of the row.
        Column(modifier = Modifier.weight(2f)) {
            Text(
                text = text,
                modifier = Modifier,
                color = AppTheme.colors.textColor,
                fontSize = 15.sp,
            )
        }
        Spacer(Modifier.width(5.dp))
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Setting alpha to 0 hides the label but keeps its space, so the row does not shift
            // when the label is shown.
            Text(
                text = stringResource(id = R.string.copiedSuccessfully),
                color = AppTheme.colors.textColor.copy(alpha = alpha),
                fontSize = 9.sp,
            )
            Spacer(Modifier.height(5.dp))
            Image(
                painter = painterResource(id = R.drawable.ic_copy),
                contentDescription = "",
                modifier = Modifier.height(18.dp).width(18.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(color),
            )
        }
        // Keeps a 5dp gap between the icon column and the row's end edge.
        Spacer(Modifier.width(5.dp))
    }
}
