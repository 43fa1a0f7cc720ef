/*
 * Immutable UI state for the search screen. The defaults describe an empty query below threshold,
 * an empty page, no asset, no error and no loading.
 */
package app.search

import androidx.compose.ui.text.input.TextFieldValue
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page

public data class SearchScreenViewState(
    val query: TextFieldValue = TextFieldValue(""),
    val isQueryBelowThreshold: Boolean = true,
    val page: Page = Page.EMPTY,
    val fullAsset: Asset? = null,
    val isError: Boolean = false,
    val isLoading: Boolean = false
)
