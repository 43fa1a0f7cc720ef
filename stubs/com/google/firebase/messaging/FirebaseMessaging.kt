// Stand-in for Firebase Cloud Messaging, which the registry does not serve. No push service is
// reachable here, so the device's token is one made for this process.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/** The device's push registration. */
class FirebaseMessaging private constructor() {

    private val deviceToken = "push-" + UUID.randomUUID()

    val token: Task<String>
        get() = Tasks.forResult(deviceToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
