// Stand-in for Play Billing's BillingClient (com.android.billingclient:billing), which the registry does not serve.
// It answers unpaid: the user owns no purchase and every purchase flow ends as cancelled, unless a
// test has handed it a purchase with setTestPurchase.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

/** The connection to the store: owned purchases and purchase flows. */
class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    /** The store's answer codes. */
    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ERROR = 6
        const val NETWORK_ERROR = 12
    }

    /** Kinds of products. */
    object ProductType {
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        fun enablePendingPurchases(): Builder = this

        fun build(): BillingClient = BillingClient(listener)
    }

    fun startConnection(listener: BillingClientStateListener) {
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {}

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), owned.toList())
    }

    /** Ends at once: with the test's purchase when one was set, else as cancelled by the user. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val purchase = testPurchase
        if (purchase == null) {
            listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
        } else {
            owned.add(purchase)
            listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase))
        }
        return BillingResult(BillingResponseCode.OK)
    }

    companion object {
        private var testPurchase: Purchase? = null
        private val owned = mutableListOf<Purchase>()

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder()

        /** Test-only: the next purchase flow buys [purchase]; null goes back to unpaid and clears what is owned. */
        @JvmStatic
        fun setTestPurchase(purchase: Purchase?) {
            testPurchase = purchase
            if (purchase == null) owned.clear()
        }
    }
}
