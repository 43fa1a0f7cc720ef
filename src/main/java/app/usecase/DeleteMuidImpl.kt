/*
 * Deletes the muid through MuidService.deleteMuid and returns that call's Result unchanged.
 */
package app.usecase

import app.account.MuidService
import app.domain.impl.DeleteMuid

class DeleteMuidImpl(
    private val muidRepository: MuidService
  ) : DeleteMuid {
      override suspend operator fun invoke(): Result<Unit> {
          return muidRepository.deleteMuid()
            }
  }
