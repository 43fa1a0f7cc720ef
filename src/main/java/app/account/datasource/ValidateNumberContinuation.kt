/*
 * Joins the country code and phone into one number, asks the API to validate it, and returns the
 * untyped response, or logs the exception and returns a failed Result.
 */
package app.account.datasource

import timber.log.Timber

internal suspend fun AccountDataSourceImpl.validateNumberContinuation(countryCode: String, phone: String): Result<Any> {
    return runCatching {
        // Adds a plus only when it is absent, so "1" becomes "+1" and "+1" stays "+1".
        fun addPlusIfMissing(code: String): String {
            return if (!code.startsWith("+")) {
                "+$code"
            } else {
                code
            }
        }
        val prefix = addPlusIfMissing(countryCode)
        val token = getFirebaseToken().getOrNull()?.token ?: ""
        // No separator is inserted, so "+1" and "555" give "+1555".
        val number = prefix + phone
        val response = apiService.validateNumber(
            number = number,
            token = token
        )
        response
    }.onFailure { Timber.d("Error: ${it.message}", it) }
}
