package usecase

/** The use case type under the package the view models import. */
typealias GetUser = app.domain.impl.GetUser
