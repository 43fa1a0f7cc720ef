/*
 * Confirm handler for the cancel popup: it tracks CancelPopupConfirmEvent, hides the popup, then
 * starts an ACTION_VIEW intent through the given Context to open the store's subscription
 * management page.
 */
package app.subscription

import analytics.Tracker
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState

class OpenSubscriptionSettings(private val context: Context, private val cancelPopupVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        Tracker.getInstance().track(CancelPopupConfirmEvent)
        cancelPopupVisible.value = false
        val manageSubscriptionsIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
        context.startActivity(manageSubscriptionsIntent)
    }
}
