package app.account

import datasource.MiddlewareDataSource
import repository.SessionRepository
import tv.accedo.elevate.domain.model.muid.MuidResponse

/**
 * The device's muid as the muid use cases ask for it: created (or the stored one), deleted on the
 * middleware, or forgotten locally.
 */
interface MuidService : MiddlewareDataSource, SessionRepository {
    suspend fun createMuid(): Result<MuidResponse> = createUserMuid()
}
