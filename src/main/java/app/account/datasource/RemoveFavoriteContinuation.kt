/*
 * Sends a remove-favorite request for the number with the OTP and fetched token, returning any
 * exception as a failed Result.
 */
package app.account.datasource

internal suspend fun AccountDataSourceImpl.removeFavoriteContinuation(msisdn: String, otp: String): Result<Unit> = runCatching {
    val token = getFirebaseToken().getOrNull()?.token
    // An empty number or missing token fails before the service is called.
    if (msisdn.isEmpty() || token.isNullOrEmpty()) throw RuntimeException()
    favoritesService.value.removeFavorite(msisdn, token, otp)
}
