/*
 * Implements ActivateAccountTodUseCase by passing activateAccountTod straight to CmsApi and
 * returning its result unchanged.
 */
package app.usecase

import app.account.CmsApi
import app.domain.impl.ActivateAccountTodUseCase

class ActivateAccountTod(private val repository: CmsApi) : ActivateAccountTodUseCase {
    override suspend fun activateAccountTod() = repository.activateAccountTod()
}
