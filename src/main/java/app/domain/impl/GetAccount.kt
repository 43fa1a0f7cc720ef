package app.domain.impl

/**
 * Gives the user's account to the main view model.
 */
interface GetAccount
