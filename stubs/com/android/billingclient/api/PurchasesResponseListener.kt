// Stand-in for Play Billing's PurchasesResponseListener (com.android.billingclient:billing), which the registry does not serve.
package com.android.billingclient.api

/** Receives the purchases the user owns. */
fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}
