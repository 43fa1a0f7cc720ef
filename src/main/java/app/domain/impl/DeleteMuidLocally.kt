package app.domain.impl

/**
 * Forgets the device's stored muid.
 */
interface DeleteMuidLocally {
    suspend operator fun invoke(): Result<Unit>
}
