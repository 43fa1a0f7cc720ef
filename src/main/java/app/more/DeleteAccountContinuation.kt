/*
 * Runs account deletion for a MoreSettingsViewModel as a suspend function of a coroutine scope. It
 * raises the loading flag and asks the model to delete the account. A failure is first sent to
 * Tracker as an error event with priority extras, then split three ways: a recent-login
 * requirement starts re-authentication, an invalid user sets isUserInvalid, and any other error
 * sets isDeleteFailed. On success the user is logged out, isAccountDeleted is set and a new MUID
 * is created.
 */
package app.more

import analytics.Tracker
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class DeleteAccountContinuation(
    val model: MoreSettingsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.uiState.update { it.copy(isLoading = true) }
        val error = model.deleteUserAccount().exceptionOrNull()
        if (error != null) {
            val extras = LinkedHashMap<String, String>()
            extras["tag_name"] = "PRIOIRTY"
            extras["extra_name"] = "NOTE"
            extras["tag_value"] = "HIGH_PRIORITY"
            extras["extra_value"] = "Firebase user deletion failed, but MUID was deleted!"
            Tracker.getInstance().track(TrackErrorEvent(extras, error))
            if (error is FirebaseAuthRecentLoginRequiredException) {
                // isLoading is not cleared on this path; the re-authentication coroutine runs
                // separately in the view model's scope, and this call returns without waiting for
                // it.
                model.viewModelScope.launch { ReAuthenticateCoroutine(model)() }
                return
            }
            if (error is FirebaseAuthInvalidUserException) {
                model.uiState.update { it.copy(isLoading = false, isUserInvalid = true) }
                return
            }
            model.uiState.update { it.copy(isLoading = false, isDeleteFailed = true) }
            return
        }
        Tracker.getInstance().track("delete_account")
        Tracker.getInstance().track("action.delete.user")
        // Logout runs before the state marks the account deleted, and a fresh MUID is requested
        // only after both.
        model.logoutUser.logoutUser()
        model.uiState.update { it.copy(isLoading = false, isAccountDeleted = true) }
        model.createUserMuid()
    }

}
