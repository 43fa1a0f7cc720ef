package app.contentdetail.show

// The ViewModelProvider.Factory created by `ShowDetailsViewModel.Companion.provideFactory`: it builds the
// `ShowDetailsViewModel` with the screen arguments through `ShowDetailsViewModel.Factory`.
internal class ShowDetailsViewModelFactory(
    /** Factory creating the view model from the screen arguments. */
    private val factory: app.contentdetail.show.ShowDetailsViewModel.Factory,
    private val page: tv.accedo.elevate.domain.model.cms.Page,
    private val seasonId: String?,
    private val showId: String?,
    private val languageCode: String,
    private val showDownloads: Boolean,
) : androidx.lifecycle.ViewModelProvider.Factory {
    /**
     * modelClass is ignored, so every request gets the object from factory.create. The cast to T
     * is unchecked and cannot fail here; asking for another class fails only where the caller uses
     * the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T =
        (factory.create(page, seasonId, showId, languageCode, showDownloads) as T)
}
