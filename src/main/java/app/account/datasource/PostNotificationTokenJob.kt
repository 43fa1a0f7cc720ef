/*
 * Posts the push-notification token with the device info and Firebase token, logging any failure
 * and returning the Result.
 */
package app.account.datasource

import tv.accedo.elevate.domain.model.device.DeviceInfo
import timber.log.Timber

internal suspend fun AccountDataSourceImpl.postNotificationTokenJob(
    deviceInfo: DeviceInfo,
    token: String
) = runCatching {
    // A failed Firebase token lookup gives null here and does not stop the post.
    val firebaseToken = getFirebaseToken().getOrNull()
    apiService.postPushNotificationToken(
        deviceInfo,
        token,
        firebaseToken?.token.toString()
    )
}.onFailure {
    Timber.d("Error: ${it.message}", it)
}
