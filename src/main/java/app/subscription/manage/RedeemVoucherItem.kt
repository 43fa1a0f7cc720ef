package app.subscription.manage

import tv.app1001.android.R

/** Opens the subscription flow to redeem a voucher. */
object RedeemVoucherItem : SubscriptionListItem(R.string.redeemVoucher, R.drawable.ic_voucher)
