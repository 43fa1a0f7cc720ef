package app.domain.impl

/**
 * Stores the user's safe (family) mode value.
 */
interface PostSafeModeStatus {
    suspend operator fun invoke(id: String): Result<Boolean>
}
