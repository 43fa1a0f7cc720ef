package tv.accedo.elevate.app.service

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.viewmodel.SingletonComponent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.EntryPoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.app.ElevateActivity
import tv.app1001.android.R
import java.util.Calendar

class AlSharFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * showing a notification in the status bar
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val notificationHelper = NotificationManagerCompat.from(applicationContext)

        val remoteNotification = remoteMessage.notification
        // Messages without a notification payload, such as data-only messages, show nothing here.
        if (remoteNotification == null) return

        // if notification.channelId is defined, let's use it, otherwise use the default one defined in the app
        val notificationChannelId =
            remoteNotification.channelId ?: getString(R.string.alshar_notification_channel_id)

        // Creating a channel with an id that already exists does not create a duplicate. The
        // importance of an existing channel is not changed by this call.
        val notificationChannel = NotificationChannel(
            notificationChannelId,
            getString(R.string.alshar_notification_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )

        notificationHelper.createNotificationChannel(notificationChannel)

        val builder = NotificationCompat.Builder(this, notificationChannelId)

        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(remoteNotification.body)
        bigTextStyle.setBigContentTitle(
            remoteNotification.title
        )

        builder.setStyle(bigTextStyle)
        builder.setContentTitle(remoteNotification.title)
        builder.setContentText(remoteNotification.body)
        builder.setAutoCancel(true)
        // A small icon is required for the system to post the notification.
        builder.setSmallIcon(R.drawable.icon_1001)

        val showActivityIntent =
            Intent(this.applicationContext, ElevateActivity::class.java)
        showActivityIntent.action = Intent.ACTION_VIEW
        // If the activity is already open, the activities above it are finished and the existing
        // one is brought to the front.
        showActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)


        // Request code 0 with the same intent means every notification shares one pending intent.
        // The pending intent must be immutable or mutable on newer platform versions.
        builder.setContentIntent(
            PendingIntent.getActivity(
                this.applicationContext, 0,
                showActivityIntent, PendingIntent.FLAG_IMMUTABLE
            )
        )

        val notification = builder.build()
        if (notification != null) {
            val notificationPermission = ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            )
            // Without the permission the notification is dropped with no error. The id comes from
            // the current time cut to an Int, so each notification gets a new id and does not
            // replace an earlier one.
            if (notificationPermission == PackageManager.PERMISSION_GRANTED) {
                //Notification permission is granted so you can do operations related to Notifications in this block
                notificationHelper.notify(
                    Calendar.getInstance().timeInMillis.toInt(),
                    notification
                )
            }

        }
    }

    override fun onNewToken(token: String) {
        // This callback is fired if the FCM token is refreshed by the client app
        Timber.d("FCMService Refreshed token")
        // The refreshed token goes to the middleware with this device's details.
        val singletons = EntryPoints.get(applicationContext, SingletonComponent::class.java)
        CoroutineScope(Dispatchers.IO).launch { singletons.accountRepository.postNotificationToken(singletons.deviceInfo) }
    }
}
