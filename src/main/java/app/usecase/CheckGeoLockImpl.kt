/*
 * Treats a failed repository geo check as locked, and any successful result, whatever its value,
 * as unlocked.
 */
package app.usecase

import app.domain.impl.CheckGeoLock
import app.domain.repository.ContentRepository

class CheckGeoLockImpl(
    private val contentRepository: ContentRepository
) : CheckGeoLock {
    override suspend fun isGeoLocked(): Boolean = contentRepository.isGeoLocked().isFailure
}
