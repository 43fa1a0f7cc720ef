package tv.accedo.elevate.app

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.State
import app.viewmodel.ApplicationState

/**
 * Opens the store link from the current application state.
 */
internal class OpenPlayStoreAction(
    private val activity: ElevateActivity,
    private val storeLinkState: State<ApplicationState>
) : () -> Unit {
    override operator fun invoke() {
        Intent(Intent.ACTION_VIEW).apply {
            // The URL is read when the action runs, not when it is built.
            data = Uri.parse(storeLinkState.value.storeUrlAndroid)
            // Pins the intent to the Play Store app; if that app is missing, the link opens in
            // whichever app takes it, such as a browser.
            `package` = "com.android.vending"
        }.also {
            try { activity.startActivity(it) } catch (e: ActivityNotFoundException) { activity.startActivity(it.setPackage(null)) }
        }
    }
}
