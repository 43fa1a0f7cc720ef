package app.domain.impl

import tv.accedo.elevate.domain.model.muid.SessionResponse

/**
 * Saves the device's session with the middleware.
 */
interface SaveUserSessionUseCase {
    suspend operator fun invoke(): Result<SessionResponse>
}
