package tv.accedo.elevate.domain.model.account

/**
 * The signed-in user.
 */
data class User(
    val id: String,
    val email: String,
    val phoneNumber: String,
)
