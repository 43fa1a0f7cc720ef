/*
 * Adapts the assisted factory to ViewModelProvider.Factory so that the lifecycle library can
 * create a ViewAllViewModel from stored screen arguments.
 */
package category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

internal class ViewAllViewModelFactory(
    private val factory: ViewAllViewModelAssistedFactory,
    private val page: Page,
    private val title: String,
    private val query: String,
    private val viewAllType: String,
    private val containerTemplate: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted. The created ViewAllViewModel is cast to T without a check.
        @Suppress("UNCHECKED_CAST")
        return factory.create(page, title, query, viewAllType, containerTemplate) as T
    }
}
