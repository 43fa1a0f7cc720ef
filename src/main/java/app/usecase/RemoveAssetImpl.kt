package app.usecase

import app.di.ServiceLocator
import app.domain.impl.RemoveAsset
import app.domain.impl.RemoveAssetHandler
import app.di.StoreModule

/**
 * A single removeAsset override serves both RemoveAsset and RemoveAssetHandler.
 */
internal class RemoveAssetImpl(
    private val assetRepository: ServiceLocator
) : RemoveAsset,RemoveAssetHandler {
    override fun removeAsset(assetId: String) {
        // Only reads the store module; nothing is removed here.
        val dbDataSource: StoreModule = assetRepository.storeModule
    }
}
