package usecase

/** The sign-out use case under the name the main view model imports. */
typealias LogoutUserImpl = app.usecase.LogoutUser
