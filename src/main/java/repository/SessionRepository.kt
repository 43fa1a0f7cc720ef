package repository

import datasource.MiddlewareDataSource
import tv.accedo.elevate.domain.model.muid.SessionResponse

/**
 * Sends the device's stored session values to the middleware.
 */
interface SessionRepository : MiddlewareDataSource {
    suspend fun sendSession(): Result<SessionResponse> = saveSession()
}
