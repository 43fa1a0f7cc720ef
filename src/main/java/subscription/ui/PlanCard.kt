/*
 * Draws the currently selected plan as a clickable, centred column with a bold 18sp name over a
 * 16sp price line. With no plan selected it draws nothing at all.
 */
package subscription.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.support.StringResources

/** The selected plan over the banner: its name and its price in local currency. */
@Composable
fun PlanCard(
    onClick: () -> Unit,
    state: SubscriptionViewState,
    modifier: Modifier = Modifier,
) {
    // The early return leaves the composable empty, so callers need no null check of their own
    // before placing the card.
    val plan = state.selectedPlan ?: return
    // clickable comes before padding, so the 16dp padding is part of the touch target.
    Column(modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
        Text(
            text = StringResources.get(plan.title.orEmpty()),
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // The formatted amount and the currency code are joined by a space; either part that is
        // missing adds nothing.
        Text(
            text = plan.price?.local?.formatted.orEmpty() + " " + plan.price?.local?.currency.orEmpty(),
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )
    }
}
