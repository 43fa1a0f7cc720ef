/*
 * Implements SuperCellUserUseCase by forwarding id and clientId, in that order, to
 * CmsApi.getSuperCellUser.
 */
package app.usecase

import app.account.CmsApi
import app.domain.impl.SuperCellUserUseCase

class UserSuperCellUseCase(private val repository: CmsApi) : SuperCellUserUseCase {
   override suspend fun getSuperCellUser(id: String, clientId: String) = repository.getSuperCellUser(id, clientId)
}
