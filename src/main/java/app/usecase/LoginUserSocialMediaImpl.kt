/*
 * Signs a user in with a Firebase AuthCredential by passing it to the account repository and
 * returning its Result unchanged.
 */
package app.usecase

import app.domain.impl.LoginUserSocialMedia
import app.domain.repository.AccountRepository
import com.google.firebase.auth.AuthCredential

class LoginUserSocialMediaImpl(private val accountRepository: AccountRepository) : LoginUserSocialMedia {
    override suspend fun invoke(credential: AuthCredential): Result<Unit> {
        return accountRepository.socialMediaLogin(credential)
    }
}
