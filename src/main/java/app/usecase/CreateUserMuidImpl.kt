/*
 * Creates a muid by calling MuidService.createMuid and returns its Result unchanged, with no logic
 * of its own.
 */
package app.usecase

import app.account.MuidService
import app.domain.impl.CreateUserMuid
import tv.accedo.elevate.domain.model.muid.MuidResponse

class CreateUserMuidImpl(
    private val muidRepository: MuidService
) : CreateUserMuid {
    override suspend operator fun invoke(): Result<MuidResponse> {
        return muidRepository.createMuid()
    }
}
