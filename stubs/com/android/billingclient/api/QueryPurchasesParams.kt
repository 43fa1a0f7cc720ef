// Stand-in for Play Billing's QueryPurchasesParams (com.android.billingclient:billing), which the registry does not serve.
package com.android.billingclient.api

/** Which kind of owned purchases to list. */
class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var productType = BillingClient.ProductType.SUBS

        fun setProductType(productType: String): Builder = apply { this.productType = productType }

        fun build(): QueryPurchasesParams = QueryPurchasesParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
