package usecase

/** The account use case under the name the main view model imports. */
typealias AccountUseCaseImpl = app.usecase.AccountUseCase
