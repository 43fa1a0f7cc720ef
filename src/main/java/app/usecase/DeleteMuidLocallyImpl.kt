/*
 * Forwards to MuidService.deleteMuidLocally and returns its Result as is, adding no checks or
 * retries.
 */
package app.usecase

import app.account.MuidService
import app.domain.impl.DeleteMuidLocally

class DeleteMuidLocallyImpl(
 private val muidRepository: MuidService
): DeleteMuidLocally {
    override suspend operator fun invoke(): Result<Unit> {
        return muidRepository.deleteMuidLocally()
    }
}
