package app.domain.impl

import tv.accedo.elevate.domain.model.subscription.SuperCellUserResponse

/**
 * Gets the ISP user from the partner's user page.
 */
interface SuperCellUserUseCase {
    suspend fun getSuperCellUser(id: String, clientId: String): Result<SuperCellUserResponse>

    suspend operator fun invoke(id: String, clientId: String): Result<SuperCellUserResponse> = getSuperCellUser(id, clientId)
}
