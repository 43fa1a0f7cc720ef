package app.api.requests

import datasource.DeviceDataSource
import io.ktor.client.plugins.ClientRequestException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.muid.SessionInfo

/**
 * The middleware client against the stub server: one-time code sign-in, sessions, subscription
 * state, vouchers, safe mode and the ISP profile. It runs under Robolectric as on a device, which
 * also keeps the coroutine library's Android probe off the JVM's own android classes.
 */
@RunWith(RobolectricTestRunner::class)
class MiddlewareApiImplTest {

    private val server = StubServer.start()

    /** The device preferences the client reads its muid from: none stored yet. */
    private val preferences = object : DeviceDataSource {
        override fun getMuid() = ""
        override suspend fun saveMuid(muid: String) = Unit
    }

    @After
    fun stop() = server.stop()

    private fun client(token: String = "") = MiddlewareApiImpl(server.baseUrl, { token }, "1.0", preferences)

    /** Signs [number] in with the code the server sent and returns the token it gives. */
    private suspend fun signIn(number: String): String {
        client().validatePhone(number, "")
        return client().validateOtp(number, server.otpFor(number)!!, "").token
    }

    @Test
    fun oneTimeCodeSignsInOnlyWithTheRightCode() = runBlocking {
        val number = "+15550199999"
        assertEquals(number, client().validatePhone(number, "").to)
        val code = server.otpFor(number)!!
        val wrong = "%06d".format((code.toInt() + 1) % 1_000_000)

        val refused = runCatching { client().validateOtp(number, wrong, "") }.exceptionOrNull()
        assertEquals(400, (refused as ClientRequestException).response.status.value)
        assertTrue(client().validateOtp(number, code, "").token.isNotEmpty())
    }

    @Test
    fun sessionIsOpenedThenUpdated() = runBlocking {
        val token = signIn("+15550100001")
        val info = SessionInfo("US", "1.0", null, "", "35", "phone", "en", "2024-01-01T00:00:00")
        val opened = client(token).saveSession(info, token).sessionId

        assertTrue(opened.isNotEmpty())
        assertEquals(opened, client(token).saveSession(info.copy(sessionUuid = opened), token).sessionId)
    }

    @Test
    fun subscriptionAppearsOnlyAfterItIsGranted() = runBlocking {
        val token = signIn("+15550100001")
        val api = client(token)
        assertTrue(api.getActivateSubscription(token).subscriptions.isEmpty())

        server.grantSubscription("viewer-1")
        assertEquals("premium_monthly", api.getActivateSubscription(token).subscriptions.single().code)
    }

    @Test
    fun aPremiumVideosTokenNeedsAPlanAndOnlyIssuedTokensNameACaller() = runBlocking {
        val token = signIn("+15550100001")
        // A free video's token goes to anyone; a premium one's only to a caller with a plan.
        assertEquals(200, status { client().getBrightCoveAuthContentToken("movie-1", "") })
        assertEquals(403, status { client(token).getBrightCoveAuthContentToken("movie-2", token) })
        server.grantSubscription("viewer-1")
        assertEquals(200, status { client(token).getBrightCoveAuthContentToken("movie-2", token) })

        // An e-mail is no credential, and a token the server never issued takes over nobody.
        assertEquals(401, status { client().getActivateSubscription("viewer@example.com") })
        assertEquals(401, status { client("forged").updateUserMuid(UserCredentials(id = "viewer-1"), "forged") })
    }

    /** The HTTP status that [call] ends with. */
    private suspend fun status(call: suspend () -> Any): Int =
        (runCatching { call() }.exceptionOrNull() as? ClientRequestException)?.response?.status?.value ?: 200

    @Test
    fun unknownVoucherIsRefused() = runBlocking {
        val token = signIn("+15550100001")
        val answer = client(token).activateVoucher("NOT-A-VOUCHER", token)

        assertFalse(answer.success!!)
        assertEquals("INVALID_VOUCHER_CODE", answer.code)
    }

    @Test
    fun safeModeIsStoredForTheUser() = runBlocking {
        val token = signIn("+15550100001")
        client(token).postSafeModeStatus(token, "ON")

        assertEquals("ON", client(token).getSafeModeStatus(token).value)
    }

    @Test
    fun ispProfileNamesThePartnerPages() = runBlocking {
        val isp = client().getISPActivation()

        assertEquals("supercell", isp.name)
        assertTrue(isp.autoLoginUrl!!.startsWith(server.baseUrl))
        assertNotEquals(isp.autoLoginUrl, isp.getUserInfoUrl)
    }
}
