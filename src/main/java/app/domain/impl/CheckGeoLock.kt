package app.domain.impl

/**
 * Whether the catalogue refuses this device's region; called as a function by the start-up.
 */
interface CheckGeoLock {
    suspend fun isGeoLocked(): Boolean

    suspend operator fun invoke(): Boolean = isGeoLocked()
}
