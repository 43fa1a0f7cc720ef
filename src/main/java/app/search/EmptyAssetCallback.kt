/*
 * No-op asset callback that ignores every asset it receives.
 */
package app.search

import tv.accedo.elevate.domain.model.Asset

object EmptyAssetCallback : Function1<Asset, Unit> {
    override fun invoke(it: Asset) {
    }
}
