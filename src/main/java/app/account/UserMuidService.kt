package app.account

import datasource.MiddlewareDataSource
import tv.accedo.elevate.domain.model.muid.MuidResponse

/**
 * Links the device's muid to the signed-in user and gives the muid the middleware keeps.
 */
interface UserMuidService : MiddlewareDataSource {
    suspend fun fetchMuid(): Result<MuidResponse> = updateUserMuid()
}
