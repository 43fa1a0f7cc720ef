/*
 * Adapts the assisted CategoryViewModelFactory to ViewModelProvider.Factory. The route's arguments
 * are held from construction and handed to factory.create each time the provider asks for a view
 * model.
 */
package category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Passes the category route's arguments into the category screen's factory.
 */
class CategoryViewModelInitializer(
    private val factory: CategoryViewModel.CategoryViewModelFactory,
    private val page: Page,
    private val title: String,
    private val categoryId: String,
    private val categoryType: String,
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the cast is unchecked, so this provider suits only
     * CategoryViewModel requests.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        factory.create(page, title, categoryId, categoryType) as T
}
