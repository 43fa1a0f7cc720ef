package tv.accedo.elevate.domain.model.account

/**
 * The stored sign-in of the user; an empty id means nobody is signed in.
 */
data class UserCredentials(
    val id: String = "",
    val email: String = "",
    val fullName: String = "",
    val loginProvider: Provider = Provider.UNKNOWN,
    val loginStatus: LoginStatus = LoginStatus.ACTIVE,
    val creationTimestamp: Long = 0,
    val phoneNumber: String = "",
) {
    val isLoggedIn: Boolean
        get() = id.isNotEmpty()
}
