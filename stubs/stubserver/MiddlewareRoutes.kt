// Stand-in for the app's backend services, which cannot be reached here: the middleware API (muid,
// sessions, devices, SMS codes, safe mode, subscriptions, vouchers, ISP and partner activation,
// content tokens, playheads), the favorites service and the ISP partner pages that /profile/isp
// points at, all answered from MiddlewareState.
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.util.UUID
import java.util.concurrent.ThreadLocalRandom

/** The routes of the middleware, favorites and ISP partner paths over [state]; [isPremium] tells a paid video by its id. */
class MiddlewareRoutes(private val state: MiddlewareState, private val baseUrl: String, private val isPremium: (String) -> Boolean) {

    private val ok = buildJsonObject { put("status", "ok") }

    val routes: List<StubRoute> = listOf(
        StubRoute("POST", "/muid/accounts/users", true, ::createMuid),
        StubRoute("PATCH", "/muid/accounts/users", true, ::updateMuid),
        StubRoute("DELETE", "/muid/accounts/users", true, ::deleteAccount),
        StubRoute("POST", "/accounts/users/device", true, ::saveSession),
        StubRoute("PUT", "/accounts/users/device", true, ::saveSession),
        StubRoute("GET", "/svod/subscription", true, ::getSubscription),
        StubRoute("POST", "/svod/subscription", true, ::postSubscription),
        StubRoute("POST", "/svod/subscription/isp", true, ::ispSubscription),
        StubRoute("POST", "/svod/vouchers/activate", true, ::activateVoucher),
        StubRoute("GET", "/profile/users/settings/safeMode", true, ::getSafeMode),
        StubRoute("POST", "/profile/users/settings/safeMode", true, ::postSafeMode),
        StubRoute("POST", "/svod/aggregation/tod", true, ::activatePartner),
        StubRoute("POST", "/svod/aggregation/osn", true, ::activatePartner),
        StubRoute("POST", "/svod/aggregation/sp", true, ::partnerContentToken),
        StubRoute("POST", "/svod/users/token", true, ::videoToken),
        StubRoute("POST", "/svod/users/ispEligible", true, ::ispEligible),
        StubRoute("POST", "/profile/users/devices", true, ::pushToken),
        StubRoute("POST", "/ac/sms/send", true, ::sendSms),
        StubRoute("POST", "/ac/sms/verify", true, ::verifySms),
        StubRoute("GET", "/profile/isp", true, ::ispProfile),
        StubRoute("GET", "/brightcove/xdr/playheads/{}", true, ::getPlayheads),
        StubRoute("PUT", "/brightcove/xdr/playheads/{}", false, ::putPlayhead),
        StubRoute("POST", "/brightcove/xdr/playheads/{}", false, ::putPlayhead),
        StubRoute("GET", "/favorites", false, ::getFavorites),
        StubRoute("POST", "/favorites", false, ::addFavorite),
        StubRoute("DELETE", "/favorites", false, ::removeFavorites),
        StubRoute("DELETE", "/favorites/{}", false, ::removeFavorites),
    ) + listOfNotNull(
        state.isp?.path("autoLoginPath")?.let { StubRoute("GET", it, false, ::ispAutoLogin) },
        state.isp?.path("userInfoPath")?.let { StubRoute("GET", it, false, ::ispUserInfo) },
        state.isp?.path("redirectionPath")?.let { StubRoute("GET", it, false, ::ispClaimPage) },
    )

    /** Runs [block] with the caller, or refuses with 401 when the call names no known user. */
    private fun StubCall.withUser(block: (MiddlewareState.User) -> Unit) {
        state.userOf(this)?.let(block) ?: refuse(401, "UNAUTHORIZED")
    }

    private fun createMuid(call: StubCall) {
        val muid = "muid-" + UUID.randomUUID()
        state.muids[muid] = state.userOf(call)?.uid
        call.respond(200, buildJsonObject { put("muid", muid) })
    }

    /** Links the muid to the signed-in user, whom a token this server issued names. */
    private fun updateMuid(call: StubCall) = call.withUser { user ->
        call.field("msisdn").takeIf { it.isNotEmpty() }?.let { user.msisdn = it }
        ((call.body?.get("socialProvider") as? JsonObject)?.get("email") as? JsonPrimitive)?.content
            ?.takeIf { it.isNotEmpty() && it != "null" }?.let { user.email = it }
        val muid = call.field("muid").ifEmpty { "muid-" + UUID.randomUUID() }
        state.muids[muid] = user.uid
        call.respond(200, buildJsonObject { put("muid", muid) })
    }

    private fun deleteAccount(call: StubCall) = call.withUser { user ->
        state.delete(user)
        state.muids.remove(call.field("muid"))
        call.respond(200, ok)
    }

    /** POST opens a session, PUT updates the one its body names (or opens it under that id). */
    private fun saveSession(call: StubCall) {
        val sessionId = if (call.method == "PUT") call.field("sessionId").ifEmpty { null } else null
        val id = sessionId ?: UUID.randomUUID().toString()
        state.sessions[id] = JsonObject(call.body.orEmpty() + ("sessionId" to JsonPrimitive(id)))
        call.respond(200, buildJsonObject { put("sessionId", id) })
    }

    private fun getSubscription(call: StubCall) = call.withUser { user ->
        call.respond(200, buildJsonObject {
            put("subscriptions", JsonArray(listOfNotNull(state.subscriptions[user.uid])))
        })
    }

    /** A store purchase counts only when a test accepted its token; a paid user may restore. */
    private fun postSubscription(call: StubCall) = call.withUser { user ->
        when {
            state.acceptedPurchases.remove(call.field("purchaseToken")) -> state.grant(user)
            !state.hasPaid(user) -> return@withUser call.refuse(403, "PURCHASE_NOT_VERIFIED")
        }
        call.respond(200, ok)
    }

    private fun ispSubscription(call: StubCall) = call.withUser { user ->
        val username = call.field("username")
        if (username !in state.ispEligible || username in state.ispClaimed) {
            return@withUser call.refuse(403, "NOT_ELIGIBLE")
        }
        state.ispClaimed += username
        state.grant(user, paymentMethod = "ISP")
        call.respond(200, ok)
    }

    /** Redeems a voucher a test accepted; other codes use up the user's attempts. */
    private fun activateVoucher(call: StubCall) = call.withUser { user ->
        val failures = state.voucherFailures[user.uid] ?: 0
        val code = call.field("voucherCode")
        when {
            user.uid in state.voucherBlocked -> call.respond(403, voucherError("USER_BLOCKED", 0))
            failures >= state.voucherAttempts -> call.respond(403, voucherError("TOO_MANY_ATTEMPTS", 0))
            state.acceptedVouchers.remove(code) -> {
                state.grant(user, paymentMethod = "Coupon")
                state.voucherFailures.remove(user.uid)
                call.respond(200, buildJsonObject { put("success", true) })
            }
            else -> {
                state.voucherFailures[user.uid] = failures + 1
                val left = state.voucherAttempts - failures - 1
                call.respond(400, voucherError(if (left > 0) "INVALID_VOUCHER_CODE" else "TOO_MANY_ATTEMPTS", left))
            }
        }
    }

    private fun voucherError(code: String, attemptsLeft: Int) = buildJsonObject {
        put("success", false)
        put("code", code)
        put("errorData", buildJsonObject { put("attempts", attemptsLeft.toString()) })
    }

    private fun getSafeMode(call: StubCall) = call.withUser { user ->
        call.respond(200, buildJsonObject { put("value", state.safeMode[user.uid] ?: "OFF") })
    }

    private fun postSafeMode(call: StubCall) = call.withUser { user ->
        val value = call.field("value")
        if (value != "ON" && value != "OFF") return@withUser call.refuse(400, "INVALID_VALUE")
        state.safeMode[user.uid] = value
        call.respond(200, ok)
    }

    /** Partner (OSN, TOD) account activation: only for a user with a paid subscription. */
    private fun activatePartner(call: StubCall) = call.withUser { user ->
        if (!state.hasPaid(user)) return@withUser call.refuse(403, "NO_ACTIVE_SUBSCRIPTION")
        call.respond(200, ok)
    }

    private fun partnerContentToken(call: StubCall) = call.withUser { user ->
        if (!state.hasPaid(user)) return@withUser call.refuse(403, "NO_ACTIVE_SUBSCRIPTION")
        call.respond(200, buildJsonObject { put("token", "content-" + UUID.randomUUID()) })
    }

    /** A video's content token: a premium video's only for a caller with a paid subscription. */
    private fun videoToken(call: StubCall) {
        val videoId = call.field("videoId").ifEmpty { return call.refuse(400, "MISSING_VIDEO_ID") }
        if (isPremium(videoId) && state.userOf(call)?.let(state::hasPaid) != true) return call.refuse(403, "NO_ACTIVE_SUBSCRIPTION")
        call.respond(200, buildJsonObject { put("token", "video-$videoId-" + UUID.randomUUID()) })
    }

    private fun ispEligible(call: StubCall) {
        val username = call.field("username")
        val packageType = state.ispEligible[username]
        call.respond(200, buildJsonObject {
            when {
                username in state.ispClaimed -> put("status", "CLAIMED")
                packageType != null -> {
                    put("status", "ELIGIBLE")
                    put("packageType", packageType)
                }
                else -> {
                    put("status", "NOT_ELIGIBLE")
                    state.isp?.path("redirectionPath")?.let { put("redirectionUrl", baseUrl + it) }
                }
            }
        })
    }

    private fun pushToken(call: StubCall) = call.withUser { user ->
        val deviceId = call.field("deviceId").ifEmpty { "default" }
        val devices = state.devices.getOrPut(user.uid) { LinkedHashMap() }
        devices[deviceId] = JsonObject(devices[deviceId].orEmpty() + call.body.orEmpty())
        call.respond(200, ok)
    }

    /** "Sends" a six-digit code: prints it and keeps it for verification. */
    private fun sendSms(call: StubCall) {
        val number = call.field("number")
        if (!number.matches(Regex("\\+?[0-9]{6,15}"))) return call.refuse(400, "INVALID_NUMBER")
        // The JDK's generator: Kotlin's default one probes android.os.Build, whose failed start
        // outside Robolectric would break Robolectric tests that run later in the same JVM.
        val code = "%06d".format(ThreadLocalRandom.current().nextInt(1_000_000))
        state.otps[number] = code
        println("OTP for $number: $code")
        call.respond(200, buildJsonObject {
            put("to", number)
            put("status", "pending")
        })
    }

    /**
     * Accepts the last code sent to the number once; signs the user in (creating it if new). A
     * signed-in caller (a social sign-in without a number) confirms the number as theirs.
     */
    private fun verifySms(call: StubCall) {
        val number = call.field("number")
        val code = call.field("code")
        if (code.isEmpty() || state.otps[number] != code) {
            return call.respond(400, buildJsonObject {
                put("error", "INVALID_CODE")
                put("message", "The code is wrong or has expired.")
            })
        }
        state.otps.remove(number)
        val user = state.userOf(call)?.also { it.msisdn = number } ?: state.find(number) ?: state.newUser(msisdn = number)
        val token = state.issueToken(user)
        call.respond(200, buildJsonObject {
            put("customToken", token + "|" + user.msisdn)
            put("token", token)
        })
    }

    private fun ispProfile(call: StubCall) {
        val isp = state.isp ?: return call.refuse(404, "NOT_ON_ISP_NETWORK")
        call.respond(200, buildJsonObject {
            put("name", isp["name"]?.jsonPrimitive?.content)
            put("autoLoginUrl", baseUrl + isp.path("autoLoginPath"))
            put("getUserInfoUrl", baseUrl + isp.path("userInfoPath"))
        })
    }

    /** The caller's playheads: the one of this video, or all when the id names the caller, its muid or its token. */
    private fun getPlayheads(call: StubCall) = call.withUser { user ->
        val id = call.pathParams[0]
        val all = state.playheads[user.uid].orEmpty()
        val owner = id == user.uid || state.muids[id] == user.uid || state.tokens[id] == user.uid
        call.respond(200, JsonArray(if (owner) all.values.toList() else listOfNotNull(all[id])))
    }

    private fun putPlayhead(call: StubCall) = call.withUser { user ->
        val id = call.pathParams[0]
        state.playheads.getOrPut(user.uid) { LinkedHashMap() }[id] =
            JsonObject(call.body.orEmpty() + ("id" to JsonPrimitive(id)))
        call.respond(200, ok)
    }

    private fun getFavorites(call: StubCall) = call.withUser { user ->
        call.respond(200, JsonArray(state.favorites[user.uid].orEmpty().values.toList()))
    }

    private fun addFavorite(call: StubCall) = call.withUser { user ->
        val id = call.field("id").ifEmpty { return@withUser call.refuse(400, "MISSING_ID") }
        state.favorites.getOrPut(user.uid) { LinkedHashMap() }[id] = call.body.orEmpty().let(::JsonObject)
        call.respond(200, ok)
    }

    /** Removes the favorite the path names, or all of them. */
    private fun removeFavorites(call: StubCall) = call.withUser { user ->
        val favorites = state.favorites[user.uid]
        if (call.pathParams.isEmpty()) favorites?.clear() else favorites?.remove(call.pathParams[0])
        call.respond(200, ok)
    }

    /** The ISP's auto-login: a token for the subscriber the catalog names. */
    private fun ispAutoLogin(call: StubCall) {
        val token = "isp-" + UUID.randomUUID()
        state.ispTokens[token] = state.isp?.get("username")?.jsonPrimitive?.content.orEmpty()
        call.respond(200, buildJsonObject { put("token", token) })
    }

    private fun ispUserInfo(call: StubCall) {
        val username = call.bearer?.let { state.ispTokens[it] } ?: return call.refuse(401, "UNAUTHORIZED")
        call.respond(200, buildJsonObject {
            put("data", buildJsonObject { put("username", username) })
            put("status", 200)
            put("permissions", buildJsonArray { })
        })
    }

    private fun ispClaimPage(call: StubCall) =
        call.respondText(200, "<html><body>ISP offer: claim it in the app.</body></html>", "text/html")

    private fun JsonObject.path(key: String): String? = (this[key] as? JsonPrimitive)?.content
}
