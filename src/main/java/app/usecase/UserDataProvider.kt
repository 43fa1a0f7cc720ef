package app.usecase

/**
 * The user's own data about the catalogue (ShowService): the view-all screen reads the watched
 * contents through it.
 */
interface UserDataProvider
