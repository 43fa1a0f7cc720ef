package category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecase.GetMoviesByCategoryImpl
import app.usecase.GetShowsByCategoryImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.cms.Page

/**
 * A category's grid: the movies of the category, or its shows when the category's type is SHOW,
 * a page at a time (fetchItems appends each page).
 */
class CategoryViewModel(
    val page: Page,
    title: String,
    val categoryId: String,
    categoryTypeName: String,
    internal val movieRepository: GetMoviesByCategoryImpl,
    internal val contentRepository: GetShowsByCategoryImpl,
) : ViewModel() {

    /** The route's type name ("SHOW", "MOVIE", ...); anything else is read as movies. */
    val categoryType: Category.Type? = Category.Type.entries.firstOrNull { it.name.equals(categoryTypeName, true) }

    val uiState = MutableStateFlow(CategoryViewState(title = title, loading = true))
    val uiStateFlow = uiState.asStateFlow()

    init {
        loadMoreItems()
    }

    /** Loads the next page, from the offset of the items already held. */
    fun loadMoreItems() {
        viewModelScope.launch { fetchItems(uiState.value.items.size) }
    }

    /** The category screen's factory for the route's arguments. */
    fun interface CategoryViewModelFactory {
        fun create(page: Page, title: String, categoryId: String, categoryType: String): CategoryViewModel
    }
}
