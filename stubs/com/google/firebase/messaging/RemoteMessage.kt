// Stand-in for Firebase Cloud Messaging's RemoteMessage, which the registry does not serve.
package com.google.firebase.messaging

/** A push message and its notification part, if it has one. */
class RemoteMessage(val notification: Notification?) {

    /** What the notification shows and the channel it asks for. */
    class Notification(val title: String?, val body: String?, val channelId: String?)
}
