/*
 * Decodes one subscription from a JSON object field by field and tolerates missing or malformed
 * values instead of failing. Each field reads its own key inside runCatching, so absent keys,
 * non-primitive values and failed conversions become empty strings, sentinel numbers or null.
 * Encoding is not supported.
 */
package subscription

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer
import tv.accedo.elevate.domain.model.subscription.ErrorType
import tv.accedo.elevate.domain.model.subscription.Subscription
import tv.accedo.elevate.domain.model.subscription.SubscriptionPaymentMethod
import tv.accedo.elevate.domain.model.subscription.SubscriptionSource
import tv.accedo.elevate.domain.model.subscription.SubscriptionStatus
import tv.accedo.elevate.domain.model.subscription.SubscriptionType

class SubscriptionSerializer : KSerializer<Subscription> {
    /**
     * The descriptor lists the keys the decoder reads, but deserialize walks the JSON tree
     * directly instead of going through these elements.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("custom.elevatemap.subscription") {
            element<String>("code")
            element<String>("endDate")
            element<Double>("priceCharged")
            element<String>("startDate")
            element<String>("currencyCode")
            element<SubscriptionType>("type")
            element<String>("status")
            element<SubscriptionSource>("source")
            element<ErrorType>("error")
            element<Int>("package_code")
            element<String>("paymentMethod")
        }

    override fun deserialize(decoder: Decoder): Subscription {
        // Requires a JSON decoder, and the whole object is read into a tree before any field is
        // picked.
        val jsonObject = (decoder as JsonDecoder).decodeJsonElement().jsonObject

        // getValue throws on a missing key and jsonPrimitive throws on objects or arrays;
        // runCatching turns both into null, and orEmpty then gives an empty string.
        return Subscription(
            code = runCatching { jsonObject.getValue("code").jsonPrimitive.content }
                .getOrNull().orEmpty(),
            endDate = runCatching {
                jsonObject.getValue("endDate").jsonPrimitive.content
            }.getOrNull().orEmpty(),
            priceCharged = runCatching {
                jsonObject.getValue("priceCharged").jsonPrimitive.content.toDouble()
            }.getOrNull() ?: -1.0,
            packageCode = runCatching {
                // A missing or non-integer code becomes 0, and "12.0" also fails toInt and gives
                // 0.
                jsonObject.getValue("package_code").jsonPrimitive.content.toInt()
            }.getOrNull() ?: 0,
            startDate = runCatching {
                jsonObject.getValue("startDate").jsonPrimitive.content
            }.getOrNull().orEmpty(),
            currencyCode = runCatching {
                jsonObject.getValue("currencyCode").jsonPrimitive.content
            }.getOrNull().orEmpty(),
            type = runCatching {
                // valueOf needs the exact enum constant name with matching case, so any other text
                // leaves type null.
                SubscriptionType.valueOf(jsonObject.getValue("type").jsonPrimitive.content)
            }.getOrNull(),
            status = runCatching {
                // Whatever fromString returns is kept, and any exception from it or from the key
                // lookup leaves status null.
                SubscriptionStatus.fromString(
                    jsonObject.getValue("status").jsonPrimitive.content,
                )
            }.getOrNull(),
            source = runCatching {
                SubscriptionSource.valueOf(
                    jsonObject.getValue("source").jsonPrimitive.content,
                )
            }.getOrNull(),
            error = runCatching {
                ErrorType.valueOf(
                    jsonObject.getValue("error").jsonPrimitive.content,
                )
            }.getOrNull(),
            paymentMethod = runCatching {
                SubscriptionPaymentMethod.fromString(
                    jsonObject.getValue("paymentMethod").jsonPrimitive.content,
                )
            }.getOrNull(),
        )
    }

    override fun serialize(encoder: Encoder, value: Subscription) {
        // Always throws IllegalStateException, so this serializer can only be used for reading.
        error("Serialization is not supported")
    }
}
