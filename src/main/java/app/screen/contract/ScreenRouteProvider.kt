package app.screen.contract

import category.CategoryViewModel
import category.ViewAllViewModelFactory2

/**
 * Despite the method names, both methods return view-model factories rather than routes.
 */
interface ScreenRouteProvider {
    fun getPrimaryRoutes(): ViewAllViewModelFactory2

    fun getSecondaryRoutes(): CategoryViewModel.CategoryViewModelFactory
}
