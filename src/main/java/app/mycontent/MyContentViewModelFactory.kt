/*
 * Adapts the injected MyContentViewModel.Factory to ViewModelProvider, so the framework builds the
 * view model with a fixed page.
 */
package app.mycontent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

internal class MyContentViewModelFactory(
    private val factory: MyContentViewModel.Factory,
    private val page: Page,
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored, so the cast holds only for MyContentViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return factory.create(page) as T
    }
}
