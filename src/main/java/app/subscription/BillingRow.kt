/*
 * Draws one billing line, which showCouponDetails stacks with others. The title sits above a row
 * with an optional icon, the value and an optional amount, and a divider can follow. The defaults
 * make the icon, the amount, the divider and the click action optional.
 */
package app.subscription

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One line of the billing details: a title over its value, an optional icon and amount, and a divider below. */
@Composable
fun BillingRow(
    title: String,
    value: String,
    showDivider: Boolean = true,
    amount: String = "",
    iconRes: Int? = null,
    onClick: () -> Unit = EmptyAction,
) {
    // Putting clickable on the whole column makes the title, the row and the divider a single
    // touch target.
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Text(text = title, color = Color(0xFFBFC0C6), fontSize = 16.sp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With a null iconRes nothing is emitted, and spacedBy leaves no gap before the value.
            if (iconRes != null) {
                Icon(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(48.dp), tint = Color.Unspecified)
            }
            // weight(1f) gives the value all the width the icon and amount leave, which pushes any
            // amount to the end.
            Text(text = value, modifier = Modifier.weight(1f), color = Color(0xFF666775), fontSize = 14.sp)
            // The default empty amount shows no text.
            if (amount.isNotEmpty()) Text(text = amount, color = Color(0xFF666775), fontSize = 14.sp)
        }
        if (showDivider) Divider(thickness = 1.dp, color = Color(0xFF1C1D32))
    }
}
