package app.domain.impl

/**
 * Gives the signed-in user's account.
 */
interface GetUser
