package usecase

/** The use case type under the package the view models import. */
typealias DeleteUserAccount = app.domain.impl.DeleteUserAccount
