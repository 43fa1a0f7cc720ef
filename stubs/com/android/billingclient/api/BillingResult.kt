// Stand-in for Play Billing's BillingResult (com.android.billingclient:billing), which the registry does not serve.
package com.android.billingclient.api

/** The outcome of a billing call: one of BillingClient.BillingResponseCode. */
class BillingResult internal constructor(val responseCode: Int, val debugMessage: String = "")
