/*
 * Asks the favorites service to remove the favorite with this label and id, returning any
 * exception as a failed Result.
 */
package app.account.datasource

internal suspend fun AccountDataSourceImpl.removeFavoritesContinuation(label: String, favoriteId: String?): Result<Unit> = runCatching {
    // An empty label, or a null or empty id, fails without calling the service.
    if (label.isEmpty() || favoriteId.isNullOrEmpty()) throw RuntimeException()
    favoritesService.value.removeFavorites(label, favoriteId)
}
