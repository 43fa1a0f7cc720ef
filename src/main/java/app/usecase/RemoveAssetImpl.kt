package app.usecase

import app.di.ServiceLocator
import app.domain.impl.RemoveAsset
import app.domain.impl.RemoveAssetHandler

/**
 * A single removeAsset override serves both RemoveAsset and RemoveAssetHandler.
 */
class RemoveAssetImpl(
    private val serviceLocator: ServiceLocator
) : RemoveAsset,RemoveAssetHandler {
    override fun removeAsset(assetId: String) {
        // A transfer still running is stopped first, so it cannot write the file again.
        val storeModule = serviceLocator.storeModule
        storeModule.store.jobs.remove(assetId)?.cancel()
        storeModule.store.fileFor(assetId).delete()
        storeModule.store.remove(assetId)
    }
}
