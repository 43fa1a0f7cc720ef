package app.domain.impl

/**
 * Deletes the device's muid on the middleware.
 */
interface DeleteMuid {
    suspend operator fun invoke(): Result<Unit>
}
