/*
 * Implements ActivateAccountOsnUseCase by passing activateAccountOsn straight to CmsApi and
 * returning its result unchanged.
 */
package app.usecase

import app.account.CmsApi
import app.domain.impl.ActivateAccountOsnUseCase

class ActivateAccountOsn(private val repository: CmsApi) : ActivateAccountOsnUseCase {
    override suspend fun activateAccountOsn() = repository.activateAccountOsn()
}
