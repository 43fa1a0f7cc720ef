/*
 * Adapts the assisted factory to ViewModelProvider.Factory: whatever class is requested, it builds
 * a MovieDetailsViewModel from the stored page, asset id and autoPlay flag and casts it to T.
 */
package moviedetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

internal class MovieDetailsViewModelFactory(
    private val assistedFactory: MovieDetailsViewModel.Factory,
    private val page: Page,
    private val assetId: String,
    private val autoPlay: Boolean,
) : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return assistedFactory.create(page, assetId, autoPlay) as T
  }
}
