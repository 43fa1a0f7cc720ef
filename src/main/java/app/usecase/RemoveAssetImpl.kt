package app.usecase

import app.di.ServiceLocator
import app.domain.impl.RemoveAsset
import app.domain.impl.RemoveAssetHandler
import app.di.StoreModule

/**
 * A single removeAsset override serves both RemoveAsset and RemoveAssetHandler.
 */
class RemoveAssetImpl(
    private val assetRepository: ServiceLocator
) : RemoveAsset,RemoveAssetHandler {
    override fun removeAsset(assetId: String) {
        // A transfer still running is stopped first, so it cannot write the file again.
        val dbDataSource: StoreModule = assetRepository.storeModule
        dbDataSource.store.jobs.remove(assetId)?.cancel()
        dbDataSource.store.fileFor(assetId).delete()
        dbDataSource.store.remove(assetId)
    }
}
