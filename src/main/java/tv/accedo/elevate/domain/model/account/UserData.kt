package tv.accedo.elevate.domain.model.account

/**
 * The signed-in account as the sign-in service reports it.
 */
data class UserData(
    val accountId: String,
    val email: String,
    val phoneNumber: String,
    val provider: Provider,
    val creationTimestamp: Long,
)
