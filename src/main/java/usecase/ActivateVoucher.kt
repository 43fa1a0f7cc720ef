package usecase

/** The use case type under the package the view models import. */
typealias ActivateVoucher = app.domain.impl.ActivateVoucher
