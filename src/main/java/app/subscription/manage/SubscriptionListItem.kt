package app.subscription.manage

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A row of the subscriptions list: the text and the icon it shows. */
sealed class SubscriptionListItem(@StringRes val labelRes: Int, @DrawableRes val iconRes: Int)
