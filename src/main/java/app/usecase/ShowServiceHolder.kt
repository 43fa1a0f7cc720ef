package app.usecase

import app.account.ShowService

/**
 * Hands the user's own catalogue data (favourites, watched positions) to the my-content page.
 */
class ShowServiceHolder(val showService: ShowService)
