/*
 * Renders a scrollable subscription summary: two unselected plan rows for the activation and
 * renewal dates, then a divider and a localized footer note. The dates come from the
 * subscription's start and end dates through formatDate, and a null date gives an empty
 * description while the row and its title still show.
 */
package app.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.formatDate
import localization.localizedString
import tv.accedo.elevate.domain.model.subscription.Subscription
import tv.app1001.android.R

@Composable
fun SubscriptionContent(
    subscription: Subscription
) {
    Surface(modifier = Modifier) {
        // Padding comes before the scroll, so the 16dp inset stays fixed around the viewport while
        // the content scrolls inside it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            PlanItem(
                title = localizedString(R.string.supercellSubscriptionActivated),
                description = subscription.startDate?.formatDate() ?: "",
                selected = false
            )
            // The auto-renewal row is paired with the end date, not a separate renewal field.
            PlanItem(
                title = localizedString(R.string.autoRenewal),
                description = subscription.endDate?.formatDate() ?: "",
                selected = false
            )
            // Its 8dp vertical padding adds to the 14dp column spacing, giving 22dp on each side
            // of the line.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                thickness = 1.dp,
                color = Color(0xFF1C1D32)
            )
            Text(
                text = localizedString(R.string.manageIspfooterNote),
                style = TextStyle(
                    color = Color(0xFF666775),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light,
                    lineHeight = 24.sp
                )
            )
        }
    }
}
