// Stand-in for Play Billing's SkuDetails (com.android.billingclient:billing), which the registry does not serve.
package com.android.billingclient.api

import org.json.JSONObject

/** A product as the store describes it, built from its JSON. */
class SkuDetails(jsonSkuDetails: String) {
    val sku: String = JSONObject(jsonSkuDetails).optString("productId")
}
