package usecase

/** The use case type under the package the view models import. */
typealias RefreshUserToken = app.domain.impl.RefreshUserToken
