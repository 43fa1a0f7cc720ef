/*
 * Updates the user's muid by delegating to UserMuidService.fetchMuid and returning its Result
 * unchanged.
 */
package app.domain.impl

import app.account.UserMuidService
import tv.accedo.elevate.domain.model.muid.MuidResponse

class UpdateUserMuidImpl(val userMuidService: UserMuidService) : SourceContainer {
    override suspend fun updateUserMuid(): Result<MuidResponse> {
        return userMuidService.fetchMuid()
    }
}
