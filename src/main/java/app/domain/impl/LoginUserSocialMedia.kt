package app.domain.impl

import com.google.firebase.auth.AuthCredential

/**
 * Signs the user in with a social (Google, Facebook) credential.
 */
interface LoginUserSocialMedia {
    suspend operator fun invoke(credential: AuthCredential): Result<Unit>
}
