/*
 * Posts the safe mode status for the given id through CmsApi and returns its Result unchanged.
 */
package app.usecase

import app.account.CmsApi
import app.domain.impl.PostSafeModeStatus

class PostSafeModeStatusImpl(
    private val repository: CmsApi
) : PostSafeModeStatus {
    override suspend operator fun invoke(id: String): Result<Boolean> {
        return repository.postSafeModeStatus(id)
    }
}
