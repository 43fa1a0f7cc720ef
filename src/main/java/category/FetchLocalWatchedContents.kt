/*
 * Loads the user's watched contents by combining the watched-contents use case with the account's
 * credentials flow. Each emitted list replaces the state through WatchedContentsCollector.
 */
package category

import app.account.ShowService
import app.account.WatchedContentsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.account.UserCredentials

internal suspend fun ViewAllViewModel.fetchLocalWatchedContents() {
    uiState.update {
        it.copy(loading = true)
    }
    // The casts reach the concrete ShowService and WatchedContentsUseCase, which expose the
    // account repository used below.
    val watchedContents = (userDataProvider as ShowService).watchedContents as WatchedContentsUseCase
    val userCredentialsFlow: Flow<UserCredentials> = watchedContents.accountRepository.userCredentialsFlow
    watchedContents.combineUserCredentials(userCredentialsFlow)
        .collect(WatchedContentsCollector(this))
}
