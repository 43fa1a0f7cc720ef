package app.usecase

import app.domain.impl.GetMoviesByCategory
import app.repository.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Movie

class GetMoviesByCategoryImpl(private val contentRepository: ContentRepository):
    GetMoviesByCategory {
    /**
     * This is a cold flow: each collection makes one repository call and emits its Result once,
     * even on failure.
     */
    override operator fun invoke(categoryId: String, page: Int): Flow<Result<List<Movie>>> = flow {
        emit(contentRepository.getMoviesByCategory())
    }
}
