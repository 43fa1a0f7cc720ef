/*
 * Pulls a signed-in user's bookmarks and favorites from the remote source; an empty id does
 * nothing.
 */
package app.account

class ContentSyncTrigger(private val sink: ContentRepositoryImpl) {
    suspend operator fun invoke(userId: String) {
        if (userId.isNotEmpty()) {
            sink.updateBookmarksAndFavoritesFromRemote(userId)
        }
    }
}
