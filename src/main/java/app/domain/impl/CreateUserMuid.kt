package app.domain.impl

import tv.accedo.elevate.domain.model.muid.MuidResponse

/**
 * Gives the device's muid, created on the middleware when none is stored.
 */
interface CreateUserMuid {
    suspend operator fun invoke(): Result<MuidResponse>
}
