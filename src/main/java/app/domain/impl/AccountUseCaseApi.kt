package app.domain.impl

/**
 * The account as the view models reach it.
 */
interface AccountUseCaseApi
