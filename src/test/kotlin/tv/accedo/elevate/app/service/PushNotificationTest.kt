/*
 * Runs AlSharFirebaseMessagingService directly through Robolectric's service controller while
 * AppDriver keeps the app running. One test passes it a RemoteMessage and reads the posted
 * notification from the shadow NotificationManager; the other passes it Firebase's token and polls
 * the stub server until that token is stored for "viewer-1".
 */
package tv.accedo.elevate.app.service

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.accedo.elevate.app.AppDriver
import tv.accedo.elevate.app.ElevateActivity

/**
 * Job 30: a push message delivered to the running app shows a notification that opens ElevateActivity;
 * a refreshed push token goes to the middleware with the device.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own driver, which stop
     * shuts down.
     */
    private val app = AppDriver()

    @After
    fun stop() = app.stop()

    @Test
    fun messageShowsNotificationThatOpensTheApp() {
        app.start().waitFor("Continue")
        val context = RuntimeEnvironment.getApplication()
        // From Android 13 on, posting a notification needs this runtime permission.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(AlSharFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(RemoteMessage.Notification("New season", "Harbor Tales is back", null)))

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("New season", shadowOf(notification).contentTitle)
        assertEquals("Harbor Tales is back", shadowOf(notification).contentText)
        // savedIntent is the Intent wrapped in the notification's PendingIntent.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ElevateActivity::class.java.name, opens.component?.className)
    }

    @Test
    fun aRefreshedTokenGoesToTheServerWithTheDevice() {
        app.signIn()
        app.start().waitFor("Continue")
        // Task.getResult throws if the task has not completed yet, and !! fails on a null token.
        val token = FirebaseMessaging.getInstance().token.result!!
        Robolectric.buildService(AlSharFirebaseMessagingService::class.java).create().get().onNewToken(token)

        // The upload runs asynchronously, so the test polls for up to 10 000 ms.
        app.waitUntil(10_000) { app.server.pushTokensOf("viewer-1").isNotEmpty() }
        // Exactly one token is stored, and it is the one passed to onNewToken.
        assertEquals(listOf(token), app.server.pushTokensOf("viewer-1"))
    }
}
