package usecase

/** The TOD activation use case under the name the main view model imports. */
typealias ActivateAccountTodImpl = app.usecase.ActivateAccountTod
