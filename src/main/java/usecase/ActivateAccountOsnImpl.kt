package usecase

/** The OSN activation use case under the name the main view model imports. */
typealias ActivateAccountOsnImpl = app.usecase.ActivateAccountOsn
