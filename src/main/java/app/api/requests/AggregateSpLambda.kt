/*
 * Configures one signed POST to the SP aggregation endpoint. invoke appends the path to the URL
 * builder it receives, builds a JSON body from scheme and pid, sets that body on the stored
 * request, then appends authorization, signature, session and timestamp headers. The URL goes to
 * the builder passed in, while the body and headers go to the captured request, so both must
 * belong to the same call.
 */
package app.api.requests

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import kotlinx.serialization.json.JsonObject
import io.ktor.client.request.setBody
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import network.SignatureHelper
import tv.accedo.elevate.domain.model.common.ApiMethods

/**
 * URL, body and headers for the SP aggregation request.
 */
class AggregateSpLambda(
    val request: HttpRequestBuilder,
    val session: MiddlewareApiImpl,
    val token: String,
    val timestamp: String,
    val scheme: String,
    val pid: String,
) : Function2<URLBuilder, URLBuilder, Unit> {
    override fun invoke(
        url: URLBuilder,
        it: URLBuilder,
    ) {
        url.appendPathSegments("svod", "aggregation/sp")
        val body: JsonObject = buildJsonObject {
            put("scheme", scheme)
            put("pid", pid)
        }
        request.setBody(body)
        with(request.headers) {
            append("X-Accedo-Authorization", session.tokenValue)
            append("Authorization", "Bearer $token")
            // The same body object and timestamp feed both the request and the signature, so the
            // signed content matches what is sent.
            append(
                "X-1001-Signature",
                SignatureHelper.sign(
                    method = ApiMethods.POST.name,
                    apiEndpoint = "/svod/aggregation/sp",
                    siteToken = session.tokenValue,
                    timestamp = timestamp,
                    body = body,
                ),
            )
            append("X-Session", session.tokenValue)
            append("X-Request-TimeStamp", timestamp)
        }
    }
}
