package app.screen.contract

import category.CategoryViewModel
import category.ViewAllViewModelAssistedFactory

/**
 * Gives the category and view-all screens the factories of their view models.
 */
interface CategoryScreenEntryPoint {
    fun viewAllViewModelFactory(): ViewAllViewModelAssistedFactory

    fun categoryViewModelFactory(): CategoryViewModel.CategoryViewModelFactory
}
