// Stand-in for Play Billing's PurchasesUpdatedListener (com.android.billingclient:billing), which the registry does not serve.
package com.android.billingclient.api

/** Told how a purchase flow ended, with the purchases it made (null when none). */
fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}
