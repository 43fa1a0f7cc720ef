package app.usecase

/** The movie search under the name the search screen imports; one type with SearchMoviesImpl. */
typealias SearchMovies = SearchMoviesImpl
