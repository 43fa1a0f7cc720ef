package app.domain.impl

import app.model.PagedResult
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Asset

/**
 * The assets the content service recommends next to an asset.
 */
interface GetAssetRecommendations {
    fun getAssetRecommendations(assetId: String, category: String): Flow<Result<PagedResult<Asset>>>
}
