/*
 * Starts one billing connection when built and, once setup succeeds, loads the user's subscription
 * purchases into a state flow. Purchase results arrive through onPurchasesUpdated, which turns the
 * response code into a PaymentState on a shared flow and reloads the owned purchases after any OK.
 * Screens call launchBillingFlow to start a purchase and disconnect when done.
 */
package billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import tv.accedo.elevate.feature.subscription.screens.subscription.PaymentState

/**
 * The store's billing client as the subscription screens use it: the outcome of each purchase
 * flow as a payment state, and the subscriptions the user owns in the store.
 */
class BillingClientWrapper(context: Context) : PurchasesUpdatedListener {

    /**
     * No replay: a collector that subscribes after a result never sees it. The one-slot buffer
     * lets tryEmit succeed without suspending while a collector is slow; a second result arriving
     * before the first is taken is dropped.
     */
    private val updates = MutableSharedFlow<PaymentState?>(extraBufferCapacity = 1)
    val purchaseUpdates: Flow<PaymentState?> = updates

    /**
     * Starts empty and is replaced whole by each query, never merged.
     */
    private val owned = MutableStateFlow<List<Purchase>>(emptyList())
    val purchases: Flow<List<Purchase>> = owned

    /**
     * The client reports purchase results to this object's onPurchasesUpdated; the billing library
     * refuses to build a client without enablePendingPurchases.
     */
    private val billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()

    /**
     * Purchases load only after setup reports OK; any other setup result leaves the list empty.
     */
    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) queryPurchases()
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun queryPurchases() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        // The query's result code is ignored and its list always replaces the current one.
        billingClient.queryPurchasesAsync(params) { _, purchases -> owned.value = purchases }
    }

    /** Opens the store's purchase flow for the plan with this product id. */
    fun launchBillingFlow(activity: Activity, productId: String) {
        val product = JSONObject().put("productId", productId).put("type", BillingClient.ProductType.SUBS)
        val params = BillingFlowParams.newBuilder().setSkuDetails(SkuDetails(product.toString())).build()
        billingClient.launchBillingFlow(activity, params)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val code = billingResult.responseCode
        // Checked in order: OK with purchases is a success, but OK with a null or empty list falls
        // through to UnknownPaymentError(OK); each error state keeps the raw code.
        val state = when {
            code == BillingResponseCode.OK && !purchases.isNullOrEmpty() -> PaymentState.InitialPurchaseSuccess(purchases)
            code == BillingResponseCode.NETWORK_ERROR || code == BillingResponseCode.SERVICE_TIMEOUT ->
                PaymentState.NetworkPaymentError(code)
            code == BillingResponseCode.USER_CANCELED || code == BillingResponseCode.SERVICE_DISCONNECTED ||
                code == BillingResponseCode.SERVICE_UNAVAILABLE || code == BillingResponseCode.BILLING_UNAVAILABLE ||
                code == BillingResponseCode.ERROR -> PaymentState.PaymentFailed(code)
            else -> PaymentState.UnknownPaymentError(code)
        }
        updates.tryEmit(state)
        // Reloads owned subscriptions after an OK, so purchases picks up what was just bought.
        if (code == BillingResponseCode.OK) queryPurchases()
    }

    /**
     * After endConnection this client cannot be connected again; a new wrapper is needed.
     */
    fun disconnect() {
        billingClient.endConnection()
    }

    companion object {
        /** Held while a client is built, so that two screens never build one at the same moment. */
        val LOCK = Any()
    }
}
