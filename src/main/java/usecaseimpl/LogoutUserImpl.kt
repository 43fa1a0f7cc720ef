package usecaseimpl

/** The sign-out use case under the name the settings view model imports. */
typealias LogoutUserImpl = app.usecase.LogoutUser
