/*
 * Adapts ProgramDetailsViewModel's own factory to ViewModelProvider.Factory, so the provider
 * builds the view model with the stored page, ids and time window.
 */
package app.programdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

@Suppress("UNCHECKED_CAST")
internal class ProgramDetailsViewModelFactory(
    private val viewModelFactory: ProgramDetailsViewModel.ProgramDetailsViewModelFactory,
    private val page: Page, private val programId: String,
    private val channelId: String,
    private val startTimeMillis: Long,
    private val endTimeMillis: Long
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the result is cast to T unchecked; channelId is passed before
     * programId here.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModelFactory.create(
            page, channelId, programId, startTimeMillis, endTimeMillis
        ) as T
    }

}
