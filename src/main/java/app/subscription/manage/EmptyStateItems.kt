package app.subscription.manage

/** The first row shown when the user has no subscription: subscribe. */
internal val EmptyStatePrimaryItem: SubscriptionListItem get() = StartSubscriptionItem

/** The second row shown when the user has no subscription: redeem a voucher. */
internal val EmptyStateSecondaryItem: SubscriptionListItem get() = RedeemVoucherItem
