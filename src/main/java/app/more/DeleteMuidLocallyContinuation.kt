/*
 * Suspend action whose only work is asking the model to delete the MUID locally; the given
 * coroutine scope is not used.
 */
package app.more

import kotlinx.coroutines.CoroutineScope
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class DeleteMuidLocallyContinuation(
    val model: MoreSettingsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        model.deleteMuidLocally()
    }

}
