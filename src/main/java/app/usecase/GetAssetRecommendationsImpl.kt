/*
 * Wraps the repository's recommendation fetch for one asset and category in a cold flow that emits
 * a single Result.
 */
package app.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.domain.impl.GetAssetRecommendations
import app.repository.ContentRepository
import app.model.PagedResult
import tv.accedo.elevate.domain.model.Asset

class GetAssetRecommendationsImpl(
    private val contentRepository: ContentRepository,
) : GetAssetRecommendations {

    /**
     * The fetch runs again on each collection, not when this method is called.
     */
    override fun getAssetRecommendations(assetId: String, category: String): Flow<Result<PagedResult<Asset>>> =
        flow { emit(contentRepository.fetchAssetRecommendations(assetId, category)) }
}
