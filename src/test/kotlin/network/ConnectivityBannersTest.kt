/*
 * Checks the connectivity banners on the home page by replacing the active network's capabilities
 * and pushing the change to every registered network callback. Losing all transports must show the
 * no-connection banner, and Wi-Fi plus VPN, which the stub configuration blocks, must show the VPN
 * banner in its place.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import tv.accedo.elevate.app.AppDriver

/**
 * Job 33: losing the network shows the no-connection banner; coming back over a blocked VPN, or
 * switching one on while connected, shows the VPN banner.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectivityBannersTest {
    /**
     * The driver starts at construction, so each test gets a fresh app, which stop shuts down.
     */
    private val app = AppDriver().start()

    @After
    fun stop() = app.stop()

    @Test
    fun offlineThenBackOverVpnShowTheirBanners() {
        // Waiting for "Featured" makes sure the home page is up before the network changes.
        app.waitFor("Continue"); app.click("Continue"); app.waitFor("Featured")
        // Offline: the active network loses its transports.
        change(ShadowNetworkCapabilities.newInstance())
        assertTrue(app.waitFor("No internet connection").contains("No internet connection"))

        // Back over a VPN, which the stub configuration blocks: the VPN banner replaces it.
        change(ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        })
        val back = app.waitFor("VPN detected")
        assertTrue(back.toString(), back.contains("VPN detected"))
        // The VPN banner has to replace the offline one, not stack below it.
        assertFalse(back.contains("No internet connection"))
    }

    @Test
    fun aVpnSwitchedOnDuringASessionShowsItsBanner() {
        app.waitFor("Continue"); app.click("Continue"); app.waitFor("Featured")
        change(ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        })
        assertTrue(app.waitFor("VPN detected").contains("VPN detected"))
    }

    private fun change(capabilities: NetworkCapabilities) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The `!!` throws if Robolectric reports no active network to change.
        val network = manager.activeNetwork!!
        // Setting the capabilities only changes what later queries return.
        shadowOf(manager).setNetworkCapabilities(network, capabilities)
        // Calling onCapabilitiesChanged on each registered callback is what makes the app's
        // listeners react to the new capabilities.
        shadowOf(manager).networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }
    }
}
