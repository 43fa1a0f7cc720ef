package app.screen.contract

import category.CategoryViewModel
import category.ViewAllViewModel

/**
 * The view-all and category screens' view-model factories, from the activity's component.
 */
interface ScreenRouteProvider {
    fun viewAllViewModelFactory(): category.ViewAllViewModelAssistedFactory

    fun categoryViewModelFactory(): CategoryViewModel.CategoryViewModelFactory
}
