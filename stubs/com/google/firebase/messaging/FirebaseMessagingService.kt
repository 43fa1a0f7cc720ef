// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which the registry does not
// serve. No push service delivers messages here.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** The service that receives push messages and token changes. */
open class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
