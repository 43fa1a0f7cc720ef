/*
 * Reads and writes an ActiveSubscriptionResponse as a JSON object holding a subscriptions array,
 * and hands each entry to the injected SubscriptionSerializer. Decoding works only through a JSON
 * decoder, and the descriptor declares a single list element.
 */
package subscription

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse

class ActiveSubscriptionResponseSerializer(
    private val subscriptionSerializer: SubscriptionSerializer,
) : KSerializer<ActiveSubscriptionResponse> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "custom.elevatemap.subscription.list",
    ) {
        element(
            "subscriptions",
            ListSerializer(subscriptionSerializer).descriptor,
        )
    }

    override fun deserialize(decoder: Decoder): ActiveSubscriptionResponse {
        // The cast throws ClassCastException for non-JSON formats, and a missing subscriptions key
        // gives null here.
        val jsonElement =
            (decoder as JsonDecoder).decodeJsonElement().jsonObject["subscriptions"]
        val subscriptions =
            jsonElement?.jsonArray?.map {
                // Each entry is decoded with the default Json instance, not with the configuration
                // of the decoder that was passed in.
                Json.decodeFromJsonElement(subscriptionSerializer, it)
            }
                ?: emptyList()

        return ActiveSubscriptionResponse(subscriptions = subscriptions)
    }

    override fun serialize(encoder: Encoder, value: ActiveSubscriptionResponse) {
        val composite = encoder.beginStructure(descriptor)
        // Writes each subscription as an element whose index is its position in the list.
        value.subscriptions.forEachIndexed {
                index, subscription ->
            composite.encodeSerializableElement(
                descriptor,
                index,
                subscriptionSerializer,
                subscription,
            )
        }
        composite.endStructure(descriptor)
    }
}
