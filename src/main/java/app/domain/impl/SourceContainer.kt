package app.domain.impl

import tv.accedo.elevate.domain.model.muid.MuidResponse

/**
 * Links the device's muid to the signed-in user.
 */
interface SourceContainer {
    suspend fun updateUserMuid(): Result<MuidResponse>
}
