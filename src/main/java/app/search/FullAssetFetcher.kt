/*
 * Loads the full details of one search asset and writes each result into the view model's
 * suggestions state. Movies and shows use separate view-model loaders, and each emitted result is
 * merged into the state by an atomic update, so fetch suspends until that loader's flow ends.
 */
package app.search

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.feature.search.SearchViewModel

class FullAssetFetcher(
    private val asset: Asset,
    private val viewModel: SearchViewModel,
) {

    suspend fun fetch() {
        // Assets that are neither Movie nor Show match no branch, and the state is left unchanged.
        when (asset) {
            is Movie -> {
                viewModel.getFullMovie(asset.id).collect {
                    viewModel._suggestionsStateFlow.update { state ->
                        if (it.isSuccess) {
                            state.copy(
                                fullAsset = it.getOrThrow(),
                            )
                        } else {
                            // After a success, isError keeps whatever value it had; after a
                            // failure, fullAsset keeps its old value.
                            state.copy(
                                isError = true,
                            )
                        }
                    }
                }
            }

            is Show -> {
                viewModel.getFullShow(asset.id).collect {
                    viewModel._suggestionsStateFlow.update { state ->
                        if (it.isSuccess) {
                            state.copy(
                                fullAsset = it.getOrThrow(),
                                isError = false,
                            )
                        } else {
                            // Failure also clears fullAsset, so this branch never leaves an old
                            // show next to isError.
                            state.copy(
                                fullAsset = null,
                                isError = true,
                            )
                        }
                    }
                }
            }
        }
    }
}
