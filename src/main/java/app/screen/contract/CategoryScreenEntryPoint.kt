package app.screen.contract

import category.CategoryViewModel
import category.ViewAllViewModelFactory2

/**
 * Gives the category and view-all screens the factories of their view models.
 */
interface CategoryScreenEntryPoint {
    fun viewAllViewModelFactory(): ViewAllViewModelFactory2

    fun categoryViewModelFactory(): CategoryViewModel.CategoryViewModelFactory
}
