/*
 * Immutable snapshot of the movie detail screen; the defaults describe a screen still loading,
 * with an empty page and movie, and EMPTY holds that default.
 */
package moviedetail

import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.Page

internal data class MovieDetailViewState(
    val page: Page = Page.EMPTY,
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val movie: Movie = Movie(""),
    val isDownloadOverMobileDataDialogVisible: Boolean = false,
    val hasSeeAll: Boolean = false,
) {
  companion object {
    val EMPTY = MovieDetailViewState()
  }
}
