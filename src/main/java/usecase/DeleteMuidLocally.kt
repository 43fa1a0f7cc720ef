package usecase

/** The use case type under the package the view models import. */
typealias DeleteMuidLocally = app.domain.impl.DeleteMuidLocally
