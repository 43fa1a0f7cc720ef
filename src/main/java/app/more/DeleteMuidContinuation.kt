/*
 * Deletes the MUID through the model and syncs settings whether or not that succeeded; a new MUID
 * is created only when deletion returned no exception.
 */
package app.more

import kotlinx.coroutines.CoroutineScope
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class DeleteMuidContinuation(
    val model: MoreSettingsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val result = model.deleteMuid()
        if (result.exceptionOrNull() == null) {
            model.syncSettings()
            model.createUserMuid()

        } else {
            model.syncSettings()

        }
    }

}
