package app.domain.impl

/**
 * Gives the user's safe (family) mode value.
 */
interface GetSafeModeStatus {
    suspend operator fun invoke(): Result<String>
}
