package repository

/** The catalogue repository under the name this package's readers import; one type with app.repository's. */
typealias ContentRepository = app.repository.ContentRepository
