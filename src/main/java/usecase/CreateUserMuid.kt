package usecase

/** The use case type under the package the view models import. */
typealias CreateUserMuid = app.domain.impl.CreateUserMuid
