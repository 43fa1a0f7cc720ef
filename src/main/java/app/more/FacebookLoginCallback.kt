/*
 * Turns Facebook login results into Firebase input: on success the login's access token becomes a
 * FacebookAuthProvider credential passed to onSuccess, and on error onFailure is called with true.
 */
package app.more

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider

class FacebookLoginCallback(
    val onSuccess: (AuthCredential) -> Unit,
    val onFailure: (Boolean) -> Unit,
) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        onSuccess.invoke(
            FacebookAuthProvider.getCredential(
                result.accessToken.token
            )
        )
    }

    override fun onCancel() {}

    override fun onError(error: FacebookException) {
        onFailure(true)
    }
}
