/*
 * Opens the expanded cast controller. On invoke it looks up the activity class named in the cast
 * media options and builds an explicit Intent for it. It hands that Intent to the caller's
 * onLaunch instead of starting it itself.
 */
package cast

import android.content.Context
import android.content.Intent
import tv.accedo.vdk.chromecast.CastDelegate

internal class OpenExpandedControllerAction(
    private val onLaunch: (Intent) -> Unit,
    private val context: Context,
    private val castDelegate: CastDelegate,
) : () -> Unit {
    override fun invoke() {
        val clazz = Class.forName(
            castDelegate.castContext
                ?.castOptions
                ?.castMediaOptions
                ?.expandedControllerActivityClassName
                .orEmpty()
        )

        val intent = Intent(context, clazz)
        onLaunch(intent)
    }
}
