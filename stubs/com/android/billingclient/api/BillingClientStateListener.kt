// Stand-in for Play Billing's BillingClientStateListener (com.android.billingclient:billing), which the registry does not serve.
package com.android.billingclient.api

/** Told when the connection to the store is set up or lost. */
interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}
