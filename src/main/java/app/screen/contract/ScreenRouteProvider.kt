package app.screen.contract

import category.CategoryViewModel
import category.ViewAllViewModel

/**
 * Despite the method names, both methods return view-model factories rather than routes.
 */
interface ScreenRouteProvider {
    fun getPrimaryRoutes(): category.ViewAllViewModelFactory2

    fun getSecondaryRoutes(): CategoryViewModel.CategoryViewModelFactory
}
