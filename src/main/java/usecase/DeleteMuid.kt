package usecase

/** The use case type under the package the view models import. */
typealias DeleteMuid = app.domain.impl.DeleteMuid
